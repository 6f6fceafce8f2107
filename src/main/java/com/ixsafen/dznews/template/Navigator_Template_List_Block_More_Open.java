/*
 * Shows a theme's news list, built as BaseNewsNode entries from a presenter's results. start
 * records the CarouselNews and asks the presenter for page 1 once; pull-down asks again only when
 * the presenter is a NewsListPresenter. handleListData and handleHomePageData turn each result
 * into entries in the inherited mNewsList, rebuild the T_ListHeader_Recommend header on a refresh,
 * then notify the adapter and end the refresh. onFinishInflate must run init before any result
 * arrives, because the loading view and the click and pull-down listeners are set up there.
 * carouse must be set by start before handleListData runs, since that method reads its CompanyName
 * and Title.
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

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.ModilarItemData;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

public class Navigator_Template_List_Block_More_Open extends Base_Template_View implements NewsListWrapper.ViewModel {

    /**
     * Set once start has issued its first request; later start calls only update carouse and mid
     * without fetching again.
     */
    private boolean mIsInit = false;
    private T_ListHeader_Recommend mHeader ;
    /**
     * Last showFocus flag passed to a result handler; the pull-down listener reuses it when it
     * reloads page 1.
     */
    private boolean mShowFocus;
    private NewsListWrapper.Presenter mPresenter ;
    private HomePageFooter mHomePageFooter ;
    private Context mContext ;
    public Navigator_Template_List_Block_More_Open(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext = context ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.TOP ;
    }

    @Override
    protected void pullDown() {

    }

    @Override
    protected void loadMore() {

    }

    /**
     * Theme set by start; handleListData reads CompanyName, CompanyIcon and Title from it, so it
     * must be non-null before list results arrive.
     */
    private CarouselNews carouse ;
    private View loading;
    private View mStickyContainer;

    /**
     * Binds the loading and sticky-header views and configures the adapter manager in one chain:
     * pull-down reload, a sticky header made of the container plus the title and more views, and
     * item taps. into(mList, mContext) then attaches it all to the list.
     */
    private void init(){
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);

        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);

        mAdapterMgr.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {
                if(mPresenter instanceof NewsListPresenter){
                    // The final true makes handleListData treat the result as a refresh, so it
                    // clears the list and rebuilds the header.
                    mPresenter.getListData(mid, 1, mShowFocus, true);
                }
            }
        })
                .enableStickHeader(mStickyContainer,mStickyHeaderView,mStickyMoreView,false,null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // ignore repeated taps within 500 ms
                if(System.currentTimeMillis()-lastClick>500){
                    lastClick = System.currentTimeMillis();
                    // The tap position is used directly as an index into mNewsList.
                    BaseNewsNode item = mNewsList.get(position);
                    // The synthetic entries built in handleListData (load-more, recommend and
                    // title blocks) use xfg DisplayModes, so taps on them are neither routed to
                    // the generic handler nor reported as read.
                    if(item.data.DisplayMode.startsWith("xfg")){return;}
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext,item , false);
                    mPresenter.haveReadNews(item.getId(),true);
                }
            }
        }).into(mList,mContext);

        // Created here but added as a footer only by setPresenter, and only for a
        // HomePagePresenter.
        mHomePageFooter = new HomePageFooter(mContext);
    }

    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;

    /**
     * Creates the header on the first call and reuses it afterwards. Each non-null list refreshes
     * the matching part (carousel, rolling view or recommend view), and a null list leaves that
     * part as it was. The recommend row is hidden on every call, and the header is passed to
     * addHeaderView each time.
     */
    private void handleFocusData(List<CarouselNews> focus, List<CarouselNews> roolView, List<CarouselNews> Recommend, boolean showFocus) {
        if (mHeader == null) {
            mHeader = new T_ListHeader_Recommend(mContext);
        }

        if (focus != null){
            mHeader.initCarousel(focus,mList);
        }

        mHeader.showRecommend(false);

        if (roolView != null) {
            mHeader.initRollingView(roolView);
        }

        if (Recommend != null) {
            mHeader.initRecommendView(Recommend);
        }

        mAdapterMgr.addHeaderView(mHeader);
    }

    /**
     * init needs the inflated children, so it runs here rather than in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void handleListData(NewsListResult res, boolean hasNew, boolean showFocus, boolean finishRefresh) {
        if (res == null || res.Data == null) {
            mList.onRefreshCompleted();
            return;
        }
        this.mShowFocus = showFocus;
        loading.setVisibility(View.GONE);
        UITemplateMatcher templateMatcher = UITemplateMatcher.getInstance();
        NewsListResult.DataWrapper homePageData = res.Data;

        // When the theme has a company name, a refresh shows the company icon at the top, and a
        // load shows the name at the bottom.
        if (!TextUtils.isEmpty(carouse.CompanyName)){
            if (finishRefresh){
                showTopFromTips(carouse.CompanyIcon);
            }else{
                showBottomFromTips(carouse.CompanyName);
            }

        }
        if (finishRefresh) {
            handleFocusData(res.Data.Focus, null, null, mShowFocus);
            showAdverts(res.Data.AdvertBoxData);
            mNewsList.clear();
        }

        // An empty page warns only when something is already listed, so a first empty load stays
        // silent and adds no load-more entry.
        if (homePageData.Contents == null || homePageData.Contents.size() == 0) {
            if (mNewsList.size() > 0){
                Toast.makeText(mContext,R.string.no_more_data,Toast.LENGTH_LONG).show();
            }
        } else if (homePageData.Contents.size() > 0) {
            // show at most three items, followed by an expand entry
            int count = 0;
            for (final SimpleNews item : homePageData.Contents) {
                BaseNewsNode data = templateMatcher.buildNewsNode(item, "", 0);
                mNewsList.add(data);
                count ++;
                // Example: with five Contents, items 0 to 2 are added and the loop stops when
                // count reaches 3; items 3 and 4 are not shown.
                if (count >= 3) {
                    break;
                }
            }
            SimpleNews itemData = new SimpleNews();
            itemData.ThemeId = mid;
            itemData.Title = carouse.Title;
            // The expand entry carries mid as both its ThemeId and its build id, and takes its
            // title from carouse.
            itemData.DisplayMode = "xfg_block_loadmore_open";
            BaseNewsNode data = templateMatcher.buildNewsNode(itemData, "", mid);
            mNewsList.add(data);
        }

        // The whole Recommend list goes into the itemData of a single block entry.
        if (res.Data.Recommend != null && res.Data.Recommend.size()>0){
            SimpleNews itemdata = new SimpleNews();
            itemdata.itemData = res.Data.Recommend;
            itemdata.DisplayMode = "xfg_block_recommend_001";
            BaseNewsNode data = templateMatcher.buildNewsNode(itemdata, "", 0);
            mNewsList.add(data);
        }


        if (res.Data.ModilarData != null && res.Data.ModilarData.size() > 0){
            for (int i=0; i<res.Data.ModilarData.size(); i++){

                ModilarItemData item = res.Data.ModilarData.get(i);
                SimpleNews itemData = new SimpleNews();
                itemData.Title = item.Title;
                itemData.ThemeId = item.Id;
               // Module i also takes the i-th Recommend element when one exists. Example: with 3
               // modules and 2 Recommend items, modules 0 and 1 get one each and module 2 gets
               // none.
               if (res.Data.Recommend != null && res.Data.Recommend.size()>i){
                   itemData.itemData = res.Data.Recommend.get(i);
               }

                itemData.DisplayMode = "xfg_block_title_001";
                BaseNewsNode data = templateMatcher.buildNewsNode(itemData, "", item.Id);
                mNewsList.add(data);

                // Unlike the top Contents, every item of a module is added with no cap, tagged
                // with the module id; ContentList must be non-null or the loop throws.
                for (final SimpleNews cItem : item.ContentList) {
                    BaseNewsNode mData = templateMatcher.buildNewsNode(cItem, "", item.Id);
                    mNewsList.add(mData);
                }
                SimpleNews mitemData = new SimpleNews();
                mitemData.Title = item.Title;
                mitemData.ThemeId = item.Id;
                mitemData.DisplayMode = "xfg_block_loadmore_open";
                BaseNewsNode mdata2 = templateMatcher.buildNewsNode(mitemData, "", item.Id);
                mNewsList.add(mdata2);
            }
        }
        // One full notify covers all the inserts and any clear made above.
        mAdapter.notifyDataSetChanged();
        mList.onRefreshCompleted();
    }

    private long lastClick = 0 ;
    @Override
    public void handleListBaseData(NewsListResult res, boolean hasNew, boolean showFocus, boolean finishRefresh) {


    }

    @Override
    public void handleHomePageData(HomePageResult res, boolean hasNew, boolean showFocus, boolean finishRefresh) {
        if (res == null || res.Data == null) {
            mList.onRefreshCompleted();
            return;
        }
        this.mShowFocus = showFocus;
        UITemplateMatcher templateMatcher = UITemplateMatcher.getInstance();
        List<SimpleNews> homePageData = res.Data.IndexContent;

        if (finishRefresh) {
            handleFocusData(res.Data.Focus, res.Data.Rolling, res.Data.Recommend, mShowFocus);
            showAdverts(res.Data.AdvertBoxData);
        }

        if (homePageData.size() == 0) {
            if (mNewsList.size() > 0){
                Toast.makeText(mContext,R.string.no_more_data,Toast.LENGTH_LONG).show();
            }
        } else {
            loading.setVisibility(View.GONE);
            if (finishRefresh) {
                mNewsList.clear();
            }
            for (final SimpleNews item : homePageData) {
                BaseNewsNode data = templateMatcher.buildNewsNode(item, "", 0);
                mNewsList.add(data);
            }

            mAdapter.notifyDataSetChanged();
        }
        mList.onRefreshCompleted();
    }

    @Override
    public void handlePraiseNews(long id, boolean success) {
        praiseNews(id, success);
    }

    @Override
    public void handleHateNews(long id, boolean success) {
        hateNews(id, success);
    }

    @Override
    public void handleCollectNews(boolean success) {
        // Only redraws the list; success is not checked.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReadNews(long id, boolean success) {
        readNews(id, success);
    }

    @Override
    public void handleSubListNews(NewsListResult res, int position) {
        if (res != null && res.isSuccessful()) {
            if (res.Data.Contents != null && res.Data.Contents.size() > 0) {
                UITemplateMatcher templateMatcher = UITemplateMatcher.getInstance();
                List<BaseNewsNode> newsList = new ArrayList<>();
                for (final SimpleNews item : res.Data.Contents) {
                    BaseNewsNode data = templateMatcher.buildNewsNode(item, "", 0);
                    newsList.add(data);
                }

                mAdapter.add(position, newsList);
            } else {
                mAdapter.delete(position);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;

        if (mAdapter != null){
            ((NewsListAdapter)mAdapter).setPresenter(mPresenter);
        }

        if (mPresenter instanceof HomePagePresenter){
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }

    @Override
    public void showErrorTips(String str) {
        Log.i("","");
    }

    /**
     * Call after setPresenter. The first request fires only if a presenter is set, but mIsInit
     * becomes true either way, so a start made before setPresenter never fetches later.
     */
    public void start(CarouselNews carouse, boolean showFocus) {
        this.carouse = carouse;
        this.mid = carouse.Id;
        if (!mIsInit){
            if(mPresenter != null)
            {
                mPresenter.getListData(mid, 1, showFocus, true);
            }

            mIsInit = true;
        }
    }

    @Override
    protected void praiseNews(long id, boolean success) {
        for (int i=0; i< mNewsList.size(); i++){
            BaseNewsNode data = ((NewsListAdapter)mAdapter).getItem(i);
            if (data.data.Id == id){
                if (success){
                    data.data.Likes++;
                }else{
                    data.data.Likes--;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until a header has been built, or while its carousel is already stopped.
     */
    public void stopTurning(){
        if (mHeader != null && mHeader.isTurning()){
            mHeader.stopTurning();
        }
    }

    /**
     * Starts the carousel only when a header exists and is not already turning.
     */
    public void startTurning(){
        if (mHeader != null && !mHeader.isTurning()){
            mHeader.startTuring();
        }
    }

}
