/*
 * A view with a top video player above a refreshable news list, filled by a NewsListWrapper
 * presenter through the handle callbacks. onFinishInflate wires the player, the sticky header and
 * item clicks. setPresenter and then start(carousel) must be called, in that order, before the
 * first page is requested. handleListData resets or appends pages into mNewsList and keeps only
 * two display modes. The carousel template "TCOL503" switches modes: the player is hidden, a focus
 * header is built, and clicks open items instead of playing them inline.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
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
import com.ixsafen.dznews.view.VideoPlayerView;
import com.ixsafen.video.BaseVideoPlayer;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

public class Navigator_Template_List_Video extends Base_Template_View implements NewsListWrapper.ViewModel {
    // head
    private T_ListHeader_A mHeader;
    private TextView mStickyHeaderView;
    private View mStickyContainer;
    private TextView mStickyMoreView;
    private VideoPlayerView playerView;

    private NewsListWrapper.Presenter mPresenter;
    /**
     * First item of the latest refreshed page; start() sets the player up with it again when the
     * view is shown.
     */
    private SimpleNews initSimpleNews;
    /**
     * Set by start(). handleListData and the click handler dereference it, so start must run
     * before either.
     */
    private CarouselNews carouse;
    /**
     * Last showFocus delivered with data, reused by pull-down and load-more requests.
     */
    private boolean mShowFocus;
    private View loading;
    private HomePageFooter mHomePageFooter;
    /**
     * Makes start request page 1 only on its first call. It is set even if no presenter is
     * attached yet.
     */
    private boolean mIsInit = false;
    /**
     * Timestamp of the last accepted item click, for the 500 ms debounce.
     */
    private long lastClick = 0;
    /**
     * Number of the last page loaded. It stays 0 until a non-empty result arrives.
     */
    private int mPage = 0;

    public Navigator_Template_List_Video(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_live;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.BOTH;
    }

    @Override
    protected void pullDown() {
        // Only a NewsListPresenter is asked for pages here; other presenter types get no request.
        if (mPresenter instanceof NewsListPresenter) {
            mPresenter.getListData(mid, 1, mShowFocus, true);
        }
    }

    @Override
    protected void loadMore() {
        if (mPresenter instanceof NewsListPresenter) {
            // After two loaded pages mPage is 2, so page 3 is requested. mPage only advances in
            // handleListData.
            mPresenter.getListData(mid, mPage + 1, mShowFocus, false);
        }
    }

    /**
     * Runs from onFinishInflate, when the layout's child views can be found by id.
     */
    private void init() {
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        playerView = (VideoPlayerView) findViewById(R.id.videoTop);

        // When playback ends, the player is set up again with the first list item's video, not the
        // next item.
        playerView.setIVideoCallBack(new BaseVideoPlayer.IVideoCallBack() {
            @Override
            public void complete() {
                if(mAdapter!=null&&mAdapter.getItemCount()>0) {
                    BaseNewsNode newsNode = (BaseNewsNode) mAdapter.getItem(0);
                    playVideo(newsNode.data);
                }
            }
        });
        playerView.getLayoutParams().width = (int) UiUtils.getWidth(mContext);
        // 0.5625 is 9/16. A 1080 px width gives 607.5, which the cast truncates to a height of
        // 607.
        playerView.getLayoutParams().height = (int) (UiUtils.getWidth(mContext) * 0.5625);
        playerView.requestLayout();
        playerView.backFullscreen();

        mAdapterMgr.enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Clicks within 500 ms of the previous accepted click are ignored.
                        if ((System.currentTimeMillis() - lastClick > 500)) {
                            lastClick = System.currentTimeMillis();
                            final BaseNewsNode newsNode = mNewsList.get(position);
                            // For "TCOL503", the item opens through the matcher and is reported as
                            // read. Otherwise it plays inline, and clicking the start button
                            // begins playback.
                            if(carouse.Template.equals("TCOL503")){
                                UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);
                                mPresenter.haveReadNews(newsNode.getId(),true);
                                return;
                            }
                            playVideo(newsNode.data);
                            playerView.mStartButton.performClick();
                        }
                    }
                }).into(mList, mContext);
        mHomePageFooter = new HomePageFooter(mContext);
    }

    private void playVideo(SimpleNews simpleNews){
        playerView.setUp(simpleNews.VodUrl,  "");
        // 1.7777778 is 16/9, the aspect ratio passed for the placeholder image.
        playerView.setVideoImgStub(simpleNews.ImgUrl,1.7777778f);
    }

    /**
     * The header is created once and reused. It is handed to addHeaderView on every refresh.
     */
    private void handleFocusData(List<CarouselNews> focus, List<CarouselNews> recommend, boolean showFocus) {
        if (mHeader == null) {
            mHeader = new T_ListHeader_A(mContext);
            mHeader.initHorizView(R.layout.headerview_scroll_b_item_layout);
        }
        mHeader.showRecommend(showFocus);

        if (focus != null) {
            mHeader.initCarousel(focus, mList);
        }
        if (recommend != null && recommend.size() > 0) {
            // More than two recommended items get 0.4, fewer get 0.5; for example, 3 items pass
            // .4f.
            if (recommend.size() > 2) {
                mHeader.initRecommendView(recommend, .4f);
            } else {
                mHeader.initRecommendView(recommend, .5f);
            }
        } else {
            // With no recommendations, the strip is hidden even if showFocus turned it on above.
            mHeader.showRecommend(false);
        }
        mAdapterMgr.addHeaderView(mHeader);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
        // A null result skips all list updates but still reaches onRefreshCompleted below.
        if (data != null && data.Data != null) {
            mShowFocus = showFocus;
            loading.setVisibility(View.GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            NewsListResult.DataWrapper dataWrapper = data.Data;
            // A refresh with content starts the first item right away and keeps it for start().
            if(refresh && data.Data.Contents!=null){//进来就播放
                if(data.Data.Contents.size()>0) {
                    initSimpleNews = data.Data.Contents.get(0);
                    playVideo(initSimpleNews);
                }
            }
            // With a company name set, a refresh shows the icon tip at the top and a load-more
            // shows the name tip at the bottom.
            if (!TextUtils.isEmpty(carouse.CompanyName)) {
                if (refresh) {
                    showTopFromTips(carouse.CompanyIcon);
                } else {
                    showBottomFromTips(carouse.CompanyName);
                }
            }
            if (refresh) {//头
                // Only the "TCOL503" template builds the focus and recommend header. Adverts are
                // shown on every refresh.
                if(carouse.Template.equals("TCOL503")){
                    handleFocusData(data.Data.Focus,data.Data.Recommend,mShowFocus);
                }
                showAdverts(data.Data.AdvertBoxData);
            }
            // On an empty page, the toast appears only if items are already listed. mPage is
            // unchanged, so the next load-more asks for the same page.
            if (dataWrapper.Contents == null || dataWrapper.Contents.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {
                // mPage counts server pages even if the filter below keeps none of a page's items.
                if (refresh) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage++;
                }

                for (SimpleNews newsItem : dataWrapper.Contents) {
                    // Only items with DisplayMode "DNWS502" or "DNWS006" are added; all other
                    // items are dropped.
                    if(newsItem.DisplayMode.equals("DNWS502")||newsItem.DisplayMode.equals("DNWS006")) {
                        BaseNewsNode newsNode = matcher.buildNewsNode(newsItem, "", 0);
                        mNewsList.add(newsNode);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // Called whether or not data arrived, so the refresh or load indicator always stops.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleListBaseData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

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
    public void handleCollectNews(boolean success) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReadNews(long id, boolean success) {
        readNews(id, success);
    }

    @Override
    public void handleSubListNews(NewsListResult data, int insertPosition) {

    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
        if (mAdapter != null) {
            ((NewsListAdapter) mAdapter).setPresenter(mPresenter);
        }
        if (mPresenter instanceof HomePagePresenter) {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    /**
     * Stores the carousel and uses its Id as mid for every later page request.
     */
    public void  start(CarouselNews mCarousel,boolean showFocus){
        carouse = mCarousel;
        mid = mCarousel.Id;
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getListData(mid, 1, showFocus, true);
            }
            mIsInit = true;
        }
        if(initSimpleNews!=null){
            playVideo(initSimpleNews);
        }

        // "TCOL503" hides the player; any other template shows it.
        if(mCarousel.Template.equals("TCOL503")){
            playerView.setVisibility(View.GONE);
        }else{
            playerView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Stops the header carousel only if it exists and is turning.
     */
    public void stopTurning(){
        if(mHeader!=null&&mHeader.isTurning()){
            mHeader.stopTurning();
        }
    }

    /**
     * Restarts the header carousel only if it exists and is not already turning.
     */
    public void startTurning() {
        if(mHeader!=null&&!mHeader.isTurning()){
            mHeader.startTuring();
        }
    }

}
