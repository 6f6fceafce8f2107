/*
 * Web news detail contract: the presenter side declares only start, while the view side accepts
 * detail, praise, hate, comment, collect, forward and login results.
 */
package mobile.xinhuamm.presenter.news.detail;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public interface WebNewsDetailWrapper {

    public interface Presenter extends IBasePresenter {
    }

    public interface ViewModel extends IBaseView<Presenter> {

        void handleNewsDetailResult(SimpleNewsDetailResult result);

        /**
         * Praise and hate give the news id and a yes/no flag instead of a response object.
         */
        void handlePraiseNews(long newsId, boolean yesOrNo);

        void handleCommentResult(BaseResponse result);

        void handleCollectResult(BaseResponse result);

        void handleHateNews(long newsId, boolean yesOrNo);

        void handleForwordNews(BaseResponse result);

        void handleLoginUserDataResult(LoginUserDataResult result);
    }
}
