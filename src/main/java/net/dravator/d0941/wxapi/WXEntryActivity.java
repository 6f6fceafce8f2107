/*
 * Acts as the WeChat callback activity from the Umeng social library, and also as the view for a
 * WebNewsDetailPresenter built in onCreate. Of the view callbacks, only handleForwordNews acts on
 * its result: it shows the response message in a short toast when forwarding succeeded. The other
 * callbacks have empty bodies.
 */
package net.dravator.d0941.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;

/**
 * this activity is to callback to receive data from weixin client
 */
public class WXEntryActivity extends WXCallbackActivity implements WebNewsDetailWrapper.ViewModel {
    WebNewsDetailWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity both as the context and as the ViewModel that receives the
        // presenter's results, after super.onCreate has run.
        mPresenter = new WebNewsDetailPresenter(this, this);
    }


    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {

    }

    @Override
    public void handlePraiseNews(long newsId, boolean isparise) {

    }

    @Override
    public void handleCommentResult(BaseResponse baseResult) {

    }

    @Override
    public void handleCollectResult(BaseResponse baseResult) {

    }

    @Override
    public void handleHateNews(long newsId, boolean ishate) {

    }

    @Override
    public void handleForwordNews(BaseResponse ret) {
        // A null response, or one that is not successful, shows nothing.
        if (ret != null && ret.isSuccessful()) {
            Toast.makeText(this, ret.Message, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult ret) {

    }
}
