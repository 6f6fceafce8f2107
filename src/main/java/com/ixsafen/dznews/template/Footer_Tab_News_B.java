/*
 * A home news tab view: it shows a collapsible title bar, an optional banner header and
 * recommendation header, and a paged news list fed by a NavigationBPresenter. After inflation,
 * init colours and wires the title-bar icons from global cache settings, hooks list item clicks,
 * and only then starts the presenter. The presenter calls back into the handle* methods. A
 * refreshing home-list result replaces the headers and the list; any other result appends items
 * and advances the page counter. The AppBarLayout offset listener fades in the small toolbar as
 * the bar collapses, and switches the list to pull-down when expanded and to load-more when
 * collapsed.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationBPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationBWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnLoadMoreListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

/**
 * Acts as the ViewModel side of the navigation contract, so the presenter pushes its results back
 * through the handle* overrides below.
 */
public class Footer_Tab_News_B extends Base_Template_View implements NavigationBWrapper.ViewModel {
	private Context mContext;
    private NavigationBWrapper.Presenter mPresenter;
    private T_ListHeader_News_B_Banner mHeader_B;
    private T_ListHeader_News_B_Recommend mHeader_R;
    private Toolbar toolbar;
	private AppBarLayout appBarLayout;
	private TabLayoutOffsetChangeListener mOffsetChangerListener;
	private TextView tvSmallTitle;
	private TextView tvBigTitle;
	private ImageView ivSmallLocation;
	private ImageView ivSmallSearch;
	private ImageView ivSmallMy;
	private CarouselNews carouse;
	private int homeColor;
	private ImageView ivBigLocation;
	private ImageView ivBigSearch;
	private ImageView ivBigMy;
	private TextView mStickyHeaderView;
	private View mStickyContainer;
	private TextView mStickyMoreView;
	private View loading;
	private long lastClick = 0l;
	/**
	 * The last home-list page shown, starting at 1; a refresh resets it to 1 and an appended
	 * non-empty page increments it.
	 */
	private int mPage = 1;
	private boolean mShowFocus;
	public Footer_Tab_News_B(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The default presenter gets this view as its callback target; setPresenter can later
		// replace it.
		mPresenter = new NavigationBPresenter(mContext, this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.template_news_b;
	}

	@Override
	protected RecyclerMode getRecycleMode() {
		// The list starts in pull-down-only mode; the offset listener swaps in BOTTOM mode once
		// the app bar starts collapsing.
		return RecyclerMode.TOP;
	}

	@Override
	protected void pullDown() {
		// Reloads page 1 of the current mid and also refreshes the recommended navigation items
		// for the cached app id.
		mPresenter.getHomeListData(mid,1,true,true);
		long appId = DataManager.getInstance(mContext).getGlobalCache().AppId;
		mPresenter.freshNavigationData(appId);
	}

	@Override
	protected void loadMore() {
		// Requests the page after the last one loaded, so after two loaded pages it asks for page
		// 3.
		mPresenter.getHomeListData(mid,mPage+1,true,true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	private void init() {
		// Final so the click listeners below can read the template ids from it when tapped.
		final GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
		String appColor = cache.AppColor;
		// An empty configured colour falls back to the app colour resource; homeColor must be set
		// before the icons are tinted below.
		if(TextUtils.isEmpty(appColor)) {
			homeColor = ContextCompat.getColor(mContext, R.color.app_color);
		} else {
			homeColor = Color.parseColor(appColor);
		}
		toolbar = (Toolbar) findViewById(R.id.title_bar_small);
		appBarLayout = (AppBarLayout) findViewById(R.id.news_b_titleBar);
		tvSmallTitle = (TextView) findViewById(R.id.title_bar_small_title);
		ivSmallLocation = (ImageView) findViewById(R.id.title_bar_small_location);
		ivSmallMy = (ImageView) findViewById(R.id.title_bar_small_my);
		ivSmallSearch = (ImageView) findViewById(R.id.title_bar_small_search);
		tvBigTitle = (TextView) findViewById(R.id.title_bar_big_title);
		ivBigLocation = (ImageView) findViewById(R.id.title_bar_big_location);
		ivBigMy = (ImageView) findViewById(R.id.title_bar_big_my);
		ivBigSearch = (ImageView) findViewById(R.id.title_bar_big_search);
		mOffsetChangerListener = new TabLayoutOffsetChangeListener();
		appBarLayout.addOnOffsetChangedListener(mOffsetChangerListener);
		setVectorDrawable(ivSmallLocation, homeColor);
		setVectorDrawable(ivBigLocation, homeColor);
		setVectorDrawable(ivBigSearch, homeColor);
		setVectorDrawable(ivSmallSearch, homeColor);
		setVectorDrawable(ivSmallMy, homeColor);
		setVectorDrawable(ivBigMy, homeColor);
		// A flag value of 0 hides both the small and big icon and their text labels; any other
		// value leaves them visible.
		if(cache.IsLocal == 0) {
			ivSmallLocation.setVisibility(GONE);
			ivBigLocation.setVisibility(GONE);
			findViewById(R.id.title_bar_small_location_word).setVisibility(GONE);
			findViewById(R.id.title_bar_big_location_word).setVisibility(GONE);
		}
		if(cache.IsSearch == 0) {
			ivSmallSearch.setVisibility(GONE);
			ivBigSearch.setVisibility(GONE);
			findViewById(R.id.title_bar_small_search_word).setVisibility(GONE);
			findViewById(R.id.title_bar_big_search_word).setVisibility(GONE);
		}
		if(cache.IsUser == 0) {
			ivSmallMy.setVisibility(GONE);
			ivBigMy.setVisibility(GONE);
			findViewById(R.id.title_bar_small_my_word).setVisibility(GONE);
			findViewById(R.id.title_bar_big_my_word).setVisibility(GONE);
		}
		ivBigSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UITemplateMatcher.getInstance().handleSearchClick(mContext,cache.TemplateSearch);
			}
		});
		ivBigMy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UITemplateMatcher.getInstance().handleMineClick(mContext,cache.TemplateUser);
			}
		});
		ivBigLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UITemplateMatcher.getInstance().handleLocalClick(mContext,cache.TemplateLocal);
			}
		});
		ivSmallSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UITemplateMatcher.getInstance().handleSearchClick(mContext,cache.TemplateSearch);
			}
		});
		ivSmallMy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UITemplateMatcher.getInstance().handleMineClick(mContext,cache.TemplateUser);
			}
		});
		ivSmallLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UITemplateMatcher.getInstance().handleLocalClick(mContext,cache.TemplateLocal);
			}
		});
		loading = findViewById(R.id.loading);
		mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
		mStickyContainer = findViewById(R.id.sticky_container);
		mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
		// Binds the sticky section header views and the item click handler to the adapter manager,
		// then attaches the result to mList.
		mAdapterMgr.enableStickHeader(mStickyContainer,mStickyHeaderView,mStickyMoreView,false,null)
				.setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder holder, int position) {
						// ignore repeated taps within 500 ms
						if(System.currentTimeMillis() - lastClick > 500) {
							// Only accepted taps update the timestamp, so the 500 ms window runs
							// from the last tap that opened an item.
							lastClick = System.currentTimeMillis();
							BaseNewsNode newsNode = mNewsList.get(position);
							UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);
							// After opening the item, the presenter is told to mark that news id
							// as read.
							mPresenter.haveReadNews(newsNode.getId(), true);
						}
					}
				})
				.into(mList,mContext);
		mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Called last, after the views, icon listeners and list adapter are in place.
		mPresenter.start();
	}

	private void setVectorDrawable(ImageView iv,int color) {
		AppColorUtils.setVectorColor(iv,color);
	}


	@Override
	public void setPresenter(NavigationBWrapper.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void showErrorTips(String errorMessage) {

	}

	@Override
	public void handleNavigatorResult(List<NavigationItemWrapper> responseData) {
		handleRecommendData(responseData);
	}

	@Override
	public void handleSubscribeNavigation(int position) {
		// Relies on handleRecommendData having already created mHeader_R; if it hasn't, this
		// dereference throws NullPointerException.
		mHeader_R.notifyDataSetChanged();
	}

	@Override
	public void handleHomeListData(HomePageResult data,boolean finishRefresh,boolean showFocus,boolean refresh) {
		// A null result skips list changes, but the loading view is still hidden and the refresh
		// is still completed below.
		if(data != null && data.Data != null) {
			mShowFocus = showFocus;
			UITemplateMatcher matcher = UITemplateMatcher.getInstance();
			List<SimpleNews> homeNewsData = data.Data.IndexContent;
			// Only a refresh rebuilds the banner header and the adverts; appended pages leave them
			// as they are.
			if(refresh) {
				handleFocusData(data.Data.Focus, data.Data.Rolling, data.Data.Recommend,mShowFocus);
				showAdverts(data.Data.AdvertBoxData);
			}
			// An empty page shows the no-more-data toast only when items are already listed; on an
			// empty first load nothing is shown.
			if(homeNewsData.size() == 0) {
				if(mNewsList.size() > 0)
					Toast.makeText(mContext,R.string.no_more_data, Toast.LENGTH_LONG).show();
			} else {
				loading.setVisibility(GONE);
				// For example, with mPage at 2, an appended page of 10 items sets mPage to 3 and
				// adds 10 nodes, while a refresh clears the list and sets mPage to 1.
				if(refresh) {
					mPage = 1;
					mNewsList.clear();
				} else {
					mPage++;
				}
				for(SimpleNews news : homeNewsData) {
					BaseNewsNode node = matcher.buildNewsNode(news, "", 0l);
					mNewsList.add(node);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		loading.setVisibility(GONE);
		mList.onRefreshCompleted();
	}

	@Override
	public void handlePraiseNews(long id, boolean doOrNot) {
		praiseNews(id, doOrNot);
	}

	@Override
	public void handleHateNews(long id, boolean doOrNot) {
		hateNews(id, doOrNot);

	}

	@Override
	public void handleReadNews(long id, boolean success) {
		readNews(id,success);
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void OnResume() {
		// The recommendation header is created only when navigation data arrives, so it may still
		// be null here.
		if(mHeader_R != null) {
			mHeader_R.notifyDataSetChanged();
		}
	}

	public void setActivityLifeCycle(Observable observable) {
		// The cast requires mPresenter to still be a NavigationBPresenter; after setPresenter
		// installs another type, this throws ClassCastException.
		NavigationBPresenter p = (NavigationBPresenter) mPresenter;
		p.setActivityLifeCyclePublic(observable);
	}

	private List<NavigationItemWrapper> mSubNavigationItemList = new ArrayList<>();
	private void handleRecommendData(List<NavigationItemWrapper> responseData) {
		// A null response is ignored; the header is created once and then reused.
		if(responseData != null) {
			mSubNavigationItemList = responseData;
			if(mHeader_R == null) {
				mHeader_R = new T_ListHeader_News_B_Recommend(mContext);
			}
			// With 10 dp padding, the header gets 30 dp above it and 10 dp below, and is added to
			// the list only when the item list is non-empty.
			if(!mSubNavigationItemList.isEmpty()) {
				mHeader_R.addList("为你推荐",mSubNavigationItemList);
				int padding = (int) UiUtils.dp2px(mContext, 10);
				mHeader_R.setPadding(0, padding * 3, 0, padding);
				mAdapterMgr.addHeaderView(mHeader_R);
			}
		}
	}

	private void handleFocusData(List<CarouselNews> focus,List<CarouselNews> rolling,List<CarouselNews> recommend,boolean showFocus) {
			if(mHeader_B == null) {
				mHeader_B = new T_ListHeader_News_B_Banner(mContext);
			}
			// Only the focus list feeds the banner, and a null or empty list adds no banner
			// header.
			if (focus != null && !focus.isEmpty()) {
				mHeader_B.addList("封面新闻", focus, mList);
				int padding = (int) UiUtils.dp2px(mContext, 10);
				mHeader_B.setPadding(0, padding * 3, 0, padding);
				mAdapterMgr.addHeaderView(mHeader_B);
			}
	}
	/**
	 * Sets the same title on both the small and big bars, resets mid to 0, and loads its first
	 * page if a presenter exists.
	 */
	public void start(CarouselNews footer, String titleName) {
		tvSmallTitle.setText(titleName);
		tvBigTitle.setText(titleName);
		this.carouse = footer;
		mid = 0;
		if(mPresenter != null)
			mPresenter.getHomeListData(mid,1,true,true);
	}
	private class TabLayoutOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {
		/**
		 * The app bar's total scroll range, read once on the first offset event and reused after
		 * that.
		 */
		int total = 0;
		/**
		 * True while the bar is expanded, so the switch to load-more mode runs once per collapse
		 * instead of on every offset change.
		 */
		boolean isBoth = true;

		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
			if(mList != null) {
				if (total == 0) {
					total = appBarLayout.getTotalScrollRange();
				}
				// The collapse fraction drives the toolbar fade; with total 300 and offset -150,
				// percent is 0.5, giving alpha 0.5 and a white background with alpha 127.
				float percent = Math.abs(verticalOffset * 1.0f) / total;
				toolbar.setAlpha(percent);
				toolbar.setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));
				// A non-negative offset means the bar is fully expanded: the list goes back to
				// pull-down mode and the small toolbar is hidden.
				if (verticalOffset >= 0) {
					mAdapterMgr.setOnPullDownListener(onPull)
							.setMode(RecyclerMode.TOP)
							.into(mList);
					isBoth = true;
					toolbar.setVisibility(View.GONE);
				} else {
					if (isBoth) {
						// The first negative offset after expansion switches the list to load-more
						// mode and shows the small toolbar.
						mAdapterMgr.setOnLoadMoreListener(onLoad)
								.setMode(RecyclerMode.BOTTOM)
								.into(mList);
						toolbar.setVisibility(View.VISIBLE);
					}
					isBoth = false;
				}
			}
		}
	}
	OnPullDownListener onPull = new OnPullDownListener() {

		@Override
		public void onPullDown() {
			// Does the same work as pullDown: reloads page 1 and refreshes the navigation data.
			mPresenter.getHomeListData(mid,1,true,true);
			long appId = DataManager.getInstance(mContext).getGlobalCache().AppId;
			mPresenter.freshNavigationData(appId);
		}
	};
	OnLoadMoreListener onLoad = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Passes refresh as false, so handleHomeListData appends the page and increments mPage
			// rather than clearing the list.
			mPresenter.getHomeListData(mid,mPage + 1,true,false);		}
	};
	
}
