/*
 * Defines a paired contract for a navigation screen: the view side, bound to this Presenter
 * through IBaseView, receives navigation items, home-list pages and per-news praise, hate and read
 * flags, while the presenter side requests navigation data and home-list pages.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Intent;

import java.util.List;

import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.IBaseView;
import mobile.xinhuamm.presenter.news.IBaseNewsListPresenter;

public interface NavigationBWrapper {

	
	public interface ViewModel extends IBaseView<Presenter>{
		
		public void handleNavigatorResult(List<NavigationItemWrapper> navigationItems);
		
		public void handleSubscribeNavigation(int position);
		
		public void handleOnActivityResult(final int requestCode,final int resultCode,final Intent data);
		
		/**
		 * Takes the same showFocus and refresh flags that getHomeListData accepts, plus a success
		 * flag for the page result.
		 */
		public void handleHomeListData(HomePageResult result, boolean successful,boolean showFocus,boolean refresh);
		
		public void handlePraiseNews(long newsID,boolean yesOrNo);
		
		public void handleHateNews(long newsID,boolean yesOrNo);
		
		public void handleReadNews(long newsID,boolean yesOrNo);
		
		public void OnResume();
		
	}
	
	public interface Presenter extends IBaseNewsListPresenter{
		public void freshNavigationData(long appId);
		
		public void getHomeListData(long pageID,int pageIndex,boolean showFocus,boolean refresh);
		
	}
	
	
	
	
}
