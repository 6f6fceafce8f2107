/*
 * Declares the same view and presenter pairing for a nine-grid navigation screen, with list
 * loading under the names getListData and handleListData, a title-bar hook, and no praise, hate or
 * read callbacks.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Intent;

import java.util.List;

import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.IBaseView;
import mobile.xinhuamm.presenter.news.IBaseNewsListPresenter;

public interface NavigationNineGridWrapper {

	
	public interface ViewModel extends IBaseView<Presenter>{
		
		public void handleNavigatorResult(List<NavigationItemWrapper> navigationItems);
		
		public void handleSubscribeNavigation(int position);
		
		public void handleOnActivityResult(final int requestCode,final int resultCode,final Intent data);
		
		public void handleListData(HomePageResult result, boolean successful,boolean showFocus,boolean refresh);
		
		public void OnResume();
		
		/**
		 * Receives a plain title string for the screen's title bar; no other method in this
		 * contract carries a title.
		 */
		public void handleTitleBar(String title);
		
	}
	
	public interface Presenter extends IBaseNewsListPresenter{
		public void freshNavigationData(long appId);
		
		public void getListData(long pageID,int pageIndex,boolean showFocus,boolean refresh);
		
	}
	
	
	
	
}
