/*
 * Pairs a topic news presenter contract with the view contract that receives its results; for
 * every presenter request, inherited praise, hate and read included, the ViewModel declares a
 * matching handle callback.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.IBaseView;

public interface TopicNewsListWrapper {
	
	public interface Presenter extends IBaseNewsListPresenter {
		
		public void getTopicDetail(long newsId, int pageIndex);
		
		/**
		 * The isRefresh flag comes back in handleThemeContent, separating a refresh from a further
		 * page.
		 */
		public void getMoreThemeContent(long typeId, int pageNo, boolean isRefresh);
		
		public void forwordNews(long newsId, int target);
		
		public void collectedNews(long newsId, boolean yesOrNo);
		
	}
	
	/**
	 * IBaseView's type argument ties this view to Presenter.
	 */
	public interface ViewModel extends IBaseView<Presenter> {
		
		public void handleTopicDetail(TopicNewsDetailResult ret);
		
		public void handlePraiseNews(long newsId, boolean yesOrNo);

		public void handleHateNews(long newsId, boolean yesOrNo);
		
		public void handleReadNews(long newsId, boolean yesOrNo);
		
		public void handleThemeContent(TopicThemeContentResult ret, boolean isRefresh);
		
		public void handleForwordNews(BaseResponse ret);
		
		/**
		 * Unlike the other toggle callbacks, this one carries no news id.
		 */
		public void handleCollectNews(boolean yesOrNo);

	}
}
