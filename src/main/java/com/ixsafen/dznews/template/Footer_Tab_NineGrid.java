/*
 * Home-page template: a header with a title, a scrolling recommend banner with search and rolling
 * items, and a three-column menu of navigation columns, above the column's news list.
 * start(column) records the column id and asks for page 1. Pull-down reloads page 1 and the menu,
 * and load-more asks for mPage + 1. Results come back through handleListData,
 * handleNavigatorResult and handleTitleBar. mPage and mNewsList change only when a non-empty
 * result arrives, so a load-more that returns nothing leaves the page number as it was.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.NavEditorActivity;
import com.ixsafen.dznews.adapter.NineGridMenuAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.List;
import java.util.Observable;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationNineGridPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationNineGridWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 九宫格首页:标题、搜索、九宫格轮播、订阅栏目的九宫格菜单和首页新闻
 */
public class Footer_Tab_NineGrid extends Base_Template_View implements NavigationNineGridWrapper.ViewModel {
    /**
     * Set in the constructor and again whenever setPresenter is called.
     */
    private NavigationNineGridWrapper.Presenter mPresenter;
    private T_ListHeader_Recommend_Scroll mHeader;
    private TextView mTitle;
    private RecyclerView mMenu;
    private NineGridMenuAdapter mMenuAdapter;
    /**
     * Last page held in mNewsList; a refresh resets it to 1 and each appended page adds one.
     */
    private int mPage = 1;

    public Footer_Tab_NineGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base constructor has already inflated the layout; when this view is inflated from
        // XML, onFinishInflate runs after this line and calls mPresenter.start().
        mPresenter = new NavigationNineGridPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.BOTH;
    }

    @Override
    protected void pullDown() {
        // Page 1 with the last flag true, as start() also passes; loadMore passes false there.
        mPresenter.getListData(mid, 1, true, true);
        // The navigation menu is refreshed as well, keyed by the cached AppId.
        mPresenter.freshNavigationData(DataManager.getInstance(mContext).getGlobalCache().AppId);
    }

    @Override
    protected void loadMore() {
        // Asks for the page after mPage; mPage moves forward only when that page arrives non-empty
        // in handleListData.
        mPresenter.getListData(mid, mPage + 1, true, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(mContext);
        // Padding values are in pixels, not dp.
        mTitle.setPadding(30, 30, 30, 10);
        mTitle.setTextSize(22);
        header.addView(mTitle);
        mHeader = new T_ListHeader_Recommend_Scroll(mContext);
        mHeader.showSearch();
        header.addView(mHeader);
        mMenu = new RecyclerView(mContext);
        // Three menu cells per row.
        mMenu.setLayoutManager(new GridLayoutManager(mContext, 3));
        header.addView(mMenu);
        // The header, the item click and into(mList) are set here, after inflation, because the
        // base constructor leaves the manager unattached.
        mAdapterMgr.addHeaderView(header)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Opens the tapped news through UITemplateMatcher and then tells the
                        // presenter it has been read.
                        BaseNewsNode node = mNewsList.get(position);
                        UITemplateMatcher.getInstance().handleItemOnclick(mContext, node, false);
                        mPresenter.haveReadNews(node.getId(), true);
                    }
                }).into(mList, mContext);
        mPresenter.start();
    }

    public void start(CarouselNews column) {
        mid = column.Id;
        // mid is set before the request because pullDown and loadMore read it too.
        mPresenter.getListData(mid, 1, true, true);
    }

    /**
     * Casts mPresenter to the concrete presenter class, so mPresenter must still be a
     * NavigationNineGridPresenter when this is called.
     */
    public void setActivityLifeCycle(Observable observable) {
        ((NavigationNineGridPresenter) mPresenter).setActivityLifeCyclePublic(observable);
    }

    @Override
    public void handleNavigatorResult(final List<NavigationItemWrapper> items) {
        // Each navigation result builds a new menu adapter that replaces the old one.
        mMenuAdapter = new NineGridMenuAdapter(mContext, items);
        mMenuAdapter.setOnItemClickListener(new NineGridMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position items.size() (e.g. 8 with 8 columns) opens NavEditorActivity with
                // openId 0 and mode 2; lower positions open that column.
                if (position == items.size()) {
                    Intent intent = new Intent(mContext, NavEditorActivity.class);
                    intent.putExtra("openId", 0);
                    intent.putExtra("mode", 2);
                    mContext.startActivity(intent);
                } else {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, items.get(position).getData());
                }
            }
        });
        mMenu.setAdapter(mMenuAdapter);
    }

    @Override
    public void handleSubscribeNavigation(int position) {
        // Redraws the whole menu; position is not used.
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void OnResume() {
        // OnResume can run before any navigation result arrives, when there is no menu adapter
        // yet.
        if (mMenuAdapter != null) {
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleTitleBar(String title) {
        mTitle.setText(title);
    }

    @Override
    public void handleListData(HomePageResult result, boolean successful, boolean showFocus, boolean refresh) {
        // A null result or null Data skips every update but still ends the refresh below.
        if (result != null && result.Data != null) {
            findViewById(R.id.loading).setVisibility(GONE);
            // Banner, rolling items and adverts are set only on refresh, so loading more pages
            // leaves the header alone.
            if (refresh && result.Data.Focus != null) {
                mHeader.setmBannerPage_ng(result.Data.Focus);
            }
            if (refresh && result.Data.Rolling != null) {
                mHeader.initRollingView(result.Data.Rolling);
            }
            if (refresh) {
                showAdverts(result.Data.AdvertBoxData);
            }
            // An empty page shows the no-more-data toast and leaves mPage and the list unchanged;
            // e.g. on page 3, an empty page 4 keeps mPage at 3.
            if (result.Data.IndexContent.isEmpty()) {
                Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
            } else {
                if (refresh) {
                    // A refresh clears the list and sets mPage to 1; otherwise mPage goes up by
                    // one, e.g. from 1 to 2 when the second page arrives.
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage++;
                }
                for (SimpleNews news : result.Data.IndexContent) {
                    // Each news item becomes a node, with an empty string and 0 as the other two
                    // arguments.
                    mNewsList.add(UITemplateMatcher.getInstance().buildNewsNode(news, "", 0));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every result, so the pull-down or load-more indicator stops even when nothing
        // changed.
        mList.onRefreshCompleted();
    }

    @Override
    public void setPresenter(NavigationNineGridWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
