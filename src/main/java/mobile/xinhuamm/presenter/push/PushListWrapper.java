/*
 * Message center contract: the presenter fetches pushes, a news detail, replies to the user's
 * comments and the login user, and the view receives each result through its own handler.
 */
package mobile.xinhuamm.presenter.push;

import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public interface PushListWrapper {

    public interface Presenter extends IBasePresenter {

        void getPushList(int pageIndex);

        void getNewsDetail(long newsId);

        /**
         * No user id parameter; the presenter looks up the logged-in user itself.
         */
        void getContentReplyListByUserId(int pageIndex);

        void getLoginUserData();
    }

    public interface ViewModel extends IBaseView<Presenter> {

        void handlePushListResult(PushListResult result);

        void handleNewsDetailResult(SimpleNewsDetailResult result);

        void handleLoginUserDataResult(LoginUserDataResult result);

        /**
         * Receives the results of getContentReplyListByUserId.
         */
        void handlerContentReplyListResult(ReplyListResult result);
    }
}
