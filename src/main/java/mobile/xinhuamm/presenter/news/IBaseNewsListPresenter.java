/*
 * Presenter actions shared by news lists: praise, dislike and mark as read, each switched on or
 * off for one news id.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.presenter.IBasePresenter;

public interface IBaseNewsListPresenter extends IBasePresenter {
	
	public void praiseNews(long newsId, boolean yesOrNo);
	
	public void hateNews(long newsId, boolean yesOrNo);
	
	public void haveReadNews(long newsId, boolean yesOrNo);

}
