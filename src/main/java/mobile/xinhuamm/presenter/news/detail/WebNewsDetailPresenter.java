/*
 * Registers itself with the web detail view and does nothing more; start is empty and the context
 * argument is not kept.
 */
package mobile.xinhuamm.presenter.news.detail;

import android.content.Context;

import mobile.xinhuamm.presenter.BasePresenter;

/**
 * 网页新闻详情（微信回调页面持有）；现有页面尚未调用任何请求
 */
public class WebNewsDetailPresenter extends BasePresenter implements WebNewsDetailWrapper.Presenter {

    public WebNewsDetailPresenter(Context context, WebNewsDetailWrapper.ViewModel vm) {
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }
}
