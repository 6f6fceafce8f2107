/*
 * A pull-to-refresh news list view that can be fed either by a home-page presenter or by a
 * per-column list presenter. start or startHome records the column and sends the first page
 * request once. The presenter answers through handleListData or handleHomePageData. On refresh
 * these rebuild the header (carousel, rolling view, recommendations) and adverts, then replace or
 * append news nodes in the inherited list and adapter. pullDown and loadMore choose the request
 * method from the presenter's runtime type, and mPage keeps the paging position between calls.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.HomePageFooter;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

public class Footer_Tab_LeftHome extends Base_Template_View implements NewsListWrapper.ViewModel {
    /**
     * Created on the first focus data and reused for every later refresh.
     */
    private T_ListHeader_Recommend_Scroll mHeader;
    private View loading;

    private HomePageFooter mHomePageFooter;
    /**
     * Makes start and startHome send their initial request only on the first call.
     */
    private boolean mIsInit = false;

    private CarouselNews carouse;
    /**
     * Time of the last accepted item click, used to drop rapid repeat taps.
     */
    private long lastClick = 0;

    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;
    private View mStickyContainer;
    //此标记用于匹配页面请求
    private boolean mShowFocus;
    private boolean mShowMore;
    /**
     * Its runtime type decides whether home-page or column-list requests are sent.
     */
    private NewsListWrapper.Presenter mPresenter;
    /**
     * Last page loaded with content: 0 before any data, 1 after a refresh, and incremented only
     * when a load-more returns items. After a refresh (1), loadMore asks for page 2; an empty
     * answer leaves mPage at 1, so the next loadMore asks for page 2 again.
     */
    private int mPage = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        // Enables both gestures, which reach pullDown and loadMore below.
        return RecyclerMode.BOTH;
    }

    @Override
    protected void pullDown() {
        // A refresh always asks for page 1 with the refresh flag set, so the handlers reset mPage
        // and clear the list. A null or unrecognised presenter matches neither branch and sends
        // nothing.
        if (mPresenter instanceof HomePagePresenter) {
            mPresenter.getHomePageData(1, true, mid);
        } else if (mPresenter instanceof NewsListPresenter) {
            mPresenter.getListData(mid, 1, mShowFocus, true);
        }
    }

    @Override
    protected void loadMore() {
        if (mPresenter instanceof HomePagePresenter) {
            // Asks for the page after mPage with refresh false, so the results are appended.
            mPresenter.getHomePageData(mPage + 1, false, mid);
        } else if (mPresenter instanceof NewsListPresenter) {
            mPresenter.getListData(mid, mPage + 1, mShowFocus, false);
        }
    }

    public Footer_Tab_LeftHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Looks up the loading, sticky header and "more" views, enables the sticky header on the
     * adapter manager, and attaches the click handler to the list.
     */
    private void init() {
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);

        // fix list-header to top
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mAdapterMgr.enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // ignore repeated clicks within 500 ms
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    // The adapter position is used directly as an index into mNewsList.
                    BaseNewsNode newsNode = mNewsList.get(position);
                    newsNode.IsShare();
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);
                    // Reports the item as read; the presenter's answer comes back through
                    // handleReadNews.
                    mPresenter.haveReadNews(newsNode.getId(), true);
                }
            }
        }).into(mList,mContext);

        mHomePageFooter = new HomePageFooter(mContext);

    }

    /**
     * Always passes recommend to the shared FooterPresenter, even when it is null. The carousel
     * and rolling view are updated only for non-null lists, so a null argument leaves that part of
     * the header as it was.
     */
    private void handleFocusData(List<CarouselNews> focus, List<CarouselNews> rolling, List<CarouselNews> recommend, boolean showFocus) {

        FooterPresenter presenter = (FooterPresenter) PresenterManager.getInstance().getPresenter(FooterPresenter.class.getName());
        presenter.handleNavigationData(recommend);
        if (mHeader == null) {
            mHeader = new T_ListHeader_Recommend_Scroll(mContext);
            mHeader.showMagic((int) UiUtils.dp2px(mContext, 10), 0.917f);
            mHeader.showSearch();
        }
        mHeader.showRecommend(showFocus);

        // An empty focus list still reinitialises the carousel, but with a zero-height divider; a
        // non-empty one gets a 15 dp white divider.
        if (focus != null) {
            mHeader.initCarousel(focus, mList);
            mHeader.setmBannerPage_ng(focus);
            if (focus.isEmpty()) {
                mHeader.setLine(0, Color.parseColor("#ffffff"));
            } else {
                mHeader.setLine((int) UiUtils.dp2px(mContext, 15), Color.parseColor("#ffffff"));
            }
        }

        if (rolling != null) {
            mHeader.initRollingView(rolling);
        }

        // Called on every refresh with the same header instance.
        mAdapterMgr.addHeaderView(mHeader);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs after super.onFinishInflate so the child views it looks up already exist.
        init();
    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh,  boolean showFocus,boolean refresh) {
        // When data or data.Data is null, nothing is updated, but the refresh is still completed
        // at the end.
        if (data != null) {
            if (data.Data != null) {
                mShowFocus = showFocus;
                loading.setVisibility(GONE);
                UITemplateMatcher matcher = UITemplateMatcher.getInstance();

                NewsListResult.DataWrapper dataWrapper = data.Data;
                // carouse must already be set by start or startHome. If it has a company name, a
                // refresh shows the company icon at the top, and a load-more shows the name at the
                // bottom.
                if(!TextUtils.isEmpty(carouse.CompanyName)){
                    if(refresh){
                        showTopFromTips(carouse.CompanyIcon);
                    }else{
                        showBottomFromTips(carouse.CompanyName);
                    }
                }
                // The list variant passes null for rolling and recommend, so only the carousel and
                // divider change here.
                if (refresh) {
                    //此处每次切换栏目都加载（最新没有焦点图）
                    handleFocusData(data.Data.Focus, null, null, mShowFocus);
                    showAdverts(data.Data.AdvertBoxData);
                }
                // An empty page leaves the list and mPage unchanged. The toast appears only when
                // there are already items, so it shows on load-more past the end but not on a
                // first empty load.
                if (dataWrapper.Contents.size() == 0) {
                    if (mNewsList.size() > 0) {
                        Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (refresh) {
                        mPage = 1;
                        mNewsList.clear();
                    } else {
                        ++mPage;
                    }

                    for (SimpleNews news : dataWrapper.Contents) {
                        // Each SimpleNews is turned into a display node by the template matcher.
                        BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                        mNewsList.add(node);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Runs in every case so the refresh or load-more indicator stops.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleListBaseData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus,boolean refresh) {
        // Same flow as handleListData, but rolling and recommend data also reach the header, and
        // no source tips are shown.
        if (data != null && data.Data != null) {
            mShowFocus = showFocus;
            loading.setVisibility(GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();

            List<SimpleNews> homeNewsData = data.Data.IndexContent;
            if (refresh) {
                handleFocusData(data.Data.Focus, data.Data.Rolling, data.Data.Recommend, mShowFocus);
                //只显示首页广告
                showAdverts(data.Data.AdvertBoxData);
            }

            if (homeNewsData.size() == 0) {
                if(mNewsList.size()>0){
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {
                loading.setVisibility(GONE);
                if (refresh) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    ++mPage;
                }

                for (SimpleNews news : homeNewsData) {
                    BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                    mNewsList.add(node);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // The loading view is hidden even when the result was null.
        loading.setVisibility(GONE);
        mList.onRefreshCompleted();
    }

    @Override
    public void handlePraiseNews(long newsId, boolean state) {
        praiseNews(newsId, state);
    }

    @Override
    public void handleHateNews(long newsId, boolean state) {
        hateNews(newsId, state);
    }

    @Override
    public void handleCollectNews(boolean ret) {
        // Redraws all rows, since the changed item is not identified.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReadNews(long newsId, boolean readCount) {
        readNews(newsId, readCount);
    }

    @Override
    public void handleSubListNews(NewsListResult data, int tabType) {

    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        // The presenter reaches the adapter only if the adapter exists at this moment.
        mPresenter = presenter;
        if(mAdapter!=null){
            ((NewsListAdapter)mAdapter).setPresenter(mPresenter);
        }

        if (mPresenter instanceof HomePagePresenter) {
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("","");
    }


    /**
     * carouse and mid are updated on every call, but page 1 is requested only on the first one.
     * mIsInit is set even without a presenter, so later calls send no request.
     */
    public void start(CarouselNews carouselNews, boolean showFocus, String titleName) {

        carouse = carouselNews;
        mid = carouse.Id;

        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getListData(mid, 1, showFocus, true);
            }
            mIsInit = true;
        }
    }

    /**
     * Uses column id 0 for the home page. After the first initialisation the whole call is
     * ignored, including the new carousel.
     */
    public void startHome(CarouselNews carouselNews) {
        if (!mIsInit) {
            carouse = carouselNews;
            mid = 0L;

            if (mPresenter != null) {
                mPresenter.getHomePageData(1, true, mid);
            }
            mIsInit = true;
        }
    }

    /**
     * Does nothing before the header exists or when it is already stopped; startTurning below
     * mirrors this.
     */
    public void stopTurning() {
        if (mHeader != null && mHeader.isTurning()) {
            mHeader.stopTurning();
        }
    }

    public void startTurning() {
        if (mHeader != null && !mHeader.isTurning()) {
            mHeader.startTuring();
        }
    }

}
