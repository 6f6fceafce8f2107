/*
 * Presenter for user submissions. Each request method wraps one data source call in a
 * single-action task on the presenter's queue; the call runs on a pool thread, and its result goes
 * to the matching ViewModel handler on the main thread. Requests are independent, so overlapping
 * calls may finish in any order, and a request that throws reaches no handler at all.
 */
package mobile.xinhuamm.presenter.extra;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 用户投稿（问政/爆料）：列表与提交
 */
public class ExtraPresenter extends BasePresenter implements ExtraWrapper.Presenter {
    private Context mContext;
    private ExtraWrapper.ViewModel mVM;

    /**
     * Registers with the view during construction, so the view holds its presenter before any
     * request is made.
     */
    public ExtraPresenter(Context context, ExtraWrapper.ViewModel vm) {
        mContext = context;
        mVM = vm;
        mVM.setPresenter(this);
    }

    /**
     * No initial request; work starts only when one of the request methods is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void getLoginUserData() {
        // Task type matches the result type, so the callback receives LoginUserDataResult without
        // casting.
        ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<LoginUserDataResult>(new DefaultCallBack<LoginUserDataResult>() {
            @Override
            public void onNextCallback(LoginUserDataResult ret) {
                mVM.handleLoginUserDataResult(ret);
            }
        }) {
            @Override
            public LoginUserDataResult call() {
                return DataManager.getInstance(mContext).getUserDataSource().getLoginUserData(false);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /**
     * Parameters are final so the anonymous call can capture them; they reach the data source
     * unchanged when the worker runs.
     */
    @Override
    public void getUploadContentList(final long modilarId, final int pageIndex, final long isMine, final String template) {
        ConcurrenceActionQueue.Task<GetUploadContentListResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<GetUploadContentListResult>(new DefaultCallBack<GetUploadContentListResult>() {
            @Override
            public void onNextCallback(GetUploadContentListResult ret) {
                mVM.handleGetUploadContentList(ret);
            }
        }) {
            @Override
            public GetUploadContentListResult call() {
                return DataManager.getInstance(mContext).getUserDataSource()
                        .getUploadContentList(modilarId, pageIndex, isMine, template);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void uploadByBase(final long modilarId, final String title, final String content, final List<String> images) {
        ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // Gets the raw BaseResponse; the view decides success, for example with
                // isSuccessful.
                mVM.handleUploadByBase(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getUserDataSource()
                        .uploadByBase(modilarId, title, content, images);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
