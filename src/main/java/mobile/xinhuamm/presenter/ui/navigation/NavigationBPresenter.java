/*
 * Shows the subscribed navigation tabs and a paged home news list through a view model, and queues
 * news actions (praise, dislike, mark read) for it. The constructor links the presenter to the
 * view model. When cached app data exists, it also registers the presenter as an observer of that
 * app's UIData, so later navigation changes arrive in update(). start() pushes the cached
 * navigation once. Every other request builds a ConcurrenceActionQueue task: a RequestAction's
 * call() does the data work and its DefaultCallBack hands the typed result to the view model.
 * Until remove() runs, the observed UIData keeps a reference to this presenter.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.LifeCycleHandler;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class NavigationBPresenter extends BasePresenter implements NavigationBWrapper.Presenter,Observer{
	private Context mContext;
	private NavigationBWrapper.ViewModel mVM;
	private Observable mObservable;
	
	/**
	 * If no LocalAppData is cached for cache.AppId, no observer is registered and mObservable
	 * stays null, which is why remove() checks for null.
	 */
	public NavigationBPresenter(Context context,NavigationBWrapper.ViewModel viewModel) {
		mContext = context;
		mVM = viewModel;
		mVM.setPresenter(this);
		GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
		LocalAppData localAppData = cache.getLocalAppData(cache.AppId);
		if(null != localAppData){
			UIData uiData = localAppData.getUIData();
			setObservable(uiData);
		}
	    setLifeCycleHander(new MyLifeCycleHandler());
	}
	
	/**
	 * Switches the activity lifecycle source first and then installs a fresh MyLifeCycleHandler,
	 * so resume and activity-result events keep reaching the view model.
	 */
	public void setActivityLifeCyclePublic(Observable observable){
		setActivityLifeCycleObservable(observable);
		setLifeCycleHander(new MyLifeCycleHandler());
	}
	
	private void setObservable(Observable observable){
		mObservable = observable;
		mObservable.addObserver(this);
	}

	@Override
	public void start() {
		GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
		LocalAppData localAppData = cache.getLocalAppData(cache.AppId);
		if(null != localAppData){
			UIData uiData = localAppData.getUIData();
			List<NavigationItemWrapper> navigationResult = uiData.getSubscribedNavigation();
			if(null != navigationResult && navigationResult.size() > 0){
				mVM.handleNavigatorResult(navigationResult);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if(observable != null && data != null && observable instanceof UIData && data instanceof List){
			GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
			LocalAppData localAppData = cache.getLocalAppData(cache.AppId);
			if(null != localAppData){
				UIData uiData = localAppData.getUIData();
				List<NavigationItemWrapper> navigationResult = uiData.getSubscribedNavigation();
				if(null != navigationResult ){
					mVM.handleNavigatorResult(navigationResult);
				}
			}
		}
	}
	
	public void remove(){
		if (mObservable != null) {
			mObservable.deleteObserver(this);
		}
	}

	@Override
	public void getHomeListData(final long pageID, final int pageIndex,final boolean showFocus,final boolean refresh) {
		final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
		ConcurrenceActionQueue.Task<HomePageResult> task = new ConcurrenceActionQueue.Task<HomePageResult>();
		task.addAction(new RequestAction<HomePageResult>(new DefaultCallBack<HomePageResult>(){
			@Override
			public void onNextCallback(HomePageResult ret) {
				if(null != ret && ret.isSuccessful() ){
					dataSource.cacheHomePage(ret);
				}
				mVM.handleHomeListData(ret, null != ret && ret.isSuccessful(), showFocus,refresh);
			}
			
		}){

			@Override
			public HomePageResult call() {
				HomePageResult responseData = 
						dataSource.getHomePage(pageIndex,100,pageID);
		    	return responseData;
			}});
		mConcurrenceQueue.fireEvents(task);
		
	}
	
		
	@Override
	public void freshNavigationData(final long appId) {
		ConcurrenceActionQueue.Task<NavigationDateWrapper> task = new ConcurrenceActionQueue.Task<NavigationDateWrapper>();
		task.addAction(new RequestAction<NavigationDateWrapper>(new DefaultCallBack<NavigationDateWrapper>(){
			@Override
			public void onNextCallback(NavigationDateWrapper ret) {
				DataManager.getInstance(mContext).getGlobalCache().getCurrentLocalAppData().getUIData().setNavigationData(ret);
			}
			
		}){

			@Override
			public NavigationDateWrapper call() {
				NavigationDateWrapper responseData = 
						DataManager.getInstance(mContext).
						getUIDataSource().getNavigatorTabs(appId);
		    	return responseData;
			}});
		mConcurrenceQueue.fireEvents(task);
		
	}
	
	@Override
	public void praiseNews(final long newsId, final boolean yesOrNo) {

		ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
		task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>(){
			@Override
			public void onNextCallback(Integer ret) {
				mVM.handlePraiseNews(newsId, yesOrNo);
			}
			
		}){

			@Override
			public Integer call() {
				
				if(yesOrNo){
					dataSource.praiseNews(1, 1, newsId);
				}else{
					dataSource.praiseNewsCancel(1, 1, newsId);
				}
				
				boolean ret = dataSource.praiseNewsLocal(newsId, yesOrNo);
				return ret?1:0;
			}});
		mConcurrenceQueue.fireEvents(task);
		
	}
	
	@Override
	public void hateNews(final long newsId, final boolean yesOrNo) {
		
		ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
		task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>(){
			@Override
			public void onNextCallback(Integer ret) {
				mVM.handleHateNews(newsId, yesOrNo);
			}
			
		}){

			@Override
			public Integer call() {

				if(yesOrNo){
					dataSource.praiseNews(1, 2, newsId);
				}else{
					dataSource.praiseNewsCancel(1, 2, newsId);
				}
				
		    	boolean ret = dataSource.hateNewsLocal(newsId, yesOrNo);
				return ret?1:0;
			}});
		
		mConcurrenceQueue.fireEvents(task);
	}
	
	@Override
	public void haveReadNews(final long newsId, final boolean yesOrNo) {

		ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
		task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>(){
			@Override
			public void onNextCallback(Integer ret) {
				if(ret == 1){
				   mVM.handleReadNews(newsId, true);
				}
			}
		}){

			@Override
			public Integer call() {
		    	boolean ret = dataSource.haveReadNewsLocal(newsId, yesOrNo);
				return ret?1:0;
			}});
		
		mConcurrenceQueue.fireEvents(task);
		
	}

	
	/**
	 * Relays activity results and resume events from the lifecycle source to the view model.
	 */
	class MyLifeCycleHandler extends LifeCycleHandler{

		@Override
		protected void handleOnActivityResult(int requestCode, int resultCode, Intent data){
			mVM.handleOnActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void handleOnResume() {
			mVM.OnResume();
		}

	}
}
