/*
 * Pairs a presenter contract and a view contract for a video or live detail screen. The presenter
 * interface declares requests for details, up and hate reactions, comments, collection, forwarding
 * and login user data. The view interface declares a matching handler for each request, which
 * receives that request's result.
 */
package mobile.xinhuamm.presenter.news.detail;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.LiveDetailResult;
import mobile.xinhuamm.model.news.VideoDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class VideoDetailWrapper {

	public interface Presenter extends IBasePresenter {

		void getLiveDetail(final long contentId, final String date);
		
		void getVideoDetail(final long id);

		void upNews(final long  newsId, final boolean yesOrNo);
		
		void hateNews(final long  newsId, final boolean yesOrNo);

		/**
		 * Besides the content id and text, this carries reply fields and a numeric type. The
		 * outcome comes back as a BaseResponse through handleCommentResult.
		 */
		void commentNews(final long contentId,
						 final String text,
						 final long replytId,
						 final long replyUserId,
						 final String replyUserName,
						 final long type);

		void collectNews(long newsId, boolean collected);

		void forwordNews(long newsId, int target);

		void getLoginUserData();
		
	}

	public interface ViewModel extends IBaseView<WebNewsDetailWrapper.Presenter> {

		void handleLiveDetail(LiveDetailResult data);

		void handleVideoDetail(VideoDetailResult data);
		
		void handlePraiseNews(long newsId, boolean yesOrNo);
		
		void handleHateNews(long newsId, boolean yesOrNo);

		void handleCommentResult(BaseResponse result);

		void handleCollectResult(BaseResponse result);

		void handleForwordNews(BaseResponse result);

		void handleLoginUserDataResult(LoginUserDataResult data);

	}
}
