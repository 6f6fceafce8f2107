/*
 * Pairs work that returns T with the callback that receives it; the queue reads mCallBack directly
 * from within the same package.
 */
package mobile.xinhuamm.presenter.action.concqueue;

import mobile.xinhuamm.presenter.BasePresenter;

/**
 * 一个请求：call() 在工作线程执行，结果交给回调在主线程处理
 */
public abstract class RequestAction<T> {

    final BasePresenter.DefaultCallBack<T> mCallBack;

    public RequestAction(BasePresenter.DefaultCallBack<T> callBack) {
        mCallBack = callBack;
    }

    public abstract T call();
}
