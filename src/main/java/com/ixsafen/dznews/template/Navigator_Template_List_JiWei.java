/*
 * Shows a column's news as a refreshable, pageable list in which each sub-column appears as a
 * block: a title row built here, then that block's items, with the column's own items after all
 * blocks. Construction creates a presenter bound to this view. start records the column id in the
 * inherited mid and requests page 1, and pull-down and load-more reuse that id. The presenter
 * answers through handleListData, which rebuilds or extends the inherited mNewsList and refreshes
 * the adapter. mPage tracks the last page that returned data, so load-more asks for the next one.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.io.File;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.IndexPageResult;
import mobile.xinhuamm.model.news.ModilarItemData;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.jiwei.NewsListJiWeiPresenter;
import mobile.xinhuamm.presenter.jiwei.NewsListJiWeiWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 纪委栏目:新闻列表,栏目下的子栏目成块显示
 */
public class Navigator_Template_List_JiWei extends Base_Template_View implements NewsListJiWeiWrapper.ViewModel {
    private NewsListJiWeiWrapper.Presenter mPresenter;
    /**
     * Last page that returned data; it starts at 1 and is reset to 1 on every refresh, so the
     * first load-more asks for page 2.
     */
    private int mPage = 1;

    public Navigator_Template_List_JiWei(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this binds the presenter to this view; setPresenter can replace it later.
        mPresenter = new NewsListJiWeiPresenter(context, this);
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
        mPresenter.getListData(mid, 1, false, true);
    }

    @Override
    protected void loadMore() {
        // mPage advances only when a non-empty page arrives, so after an empty answer the next
        // load-more asks for the same page number again.
        mPresenter.getListData(mid, mPage + 1, false, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAdapterMgr.setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                SimpleNews news = mNewsList.get(position).data;
                // Rows whose display mode starts with xfg, such as the block title rows built in
                // handleListData, are not opened on click.
                if (!news.DisplayMode.startsWith("xfg")) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, mNewsList.get(position), false);
                }
            }
        }).into(mList, mContext);
    }

    public void start(CarouselNews column) {
        mid = column.Id;
        mPresenter.getListData(mid, 1, false, true);
    }

    @Override
    public void handleListData(NewsListResult result, boolean isFromCache, boolean showFocus, boolean isRefresh) {
        // A null result or null data skips every list change, but the refresh state is still ended
        // at the bottom.
        if (result != null && result.Data != null) {
            findViewById(R.id.loading).setVisibility(GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            if (isRefresh) {
                // A refresh rebuilds the list from scratch: the blocks come first, and the
                // column's own contents are added after this branch.
                mPage = 1;
                mNewsList.clear();
                if (result.Data.ModilarData != null) {
                    for (ModilarItemData block : result.Data.ModilarData) {
                        SimpleNews title = new SimpleNews();
                        title.Title = block.Title;
                        // Title rows carry only a title and this display mode, and are keyed by
                        // the block id rather than by mid.
                        title.DisplayMode = "xfg_block_title_001";
                        mNewsList.add(matcher.buildNewsNode(title, "", block.Id));
                        for (SimpleNews news : block.ContentList) {
                            mNewsList.add(matcher.buildNewsNode(news, "", block.Id));
                        }
                    }
                }
            } else if (result.Data.Contents.isEmpty()) {
                Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
            } else {
                mPage++;
            }
            // This runs for both refresh and load-more, and these rows are keyed by mid.
            for (SimpleNews news : result.Data.Contents) {
                mNewsList.add(matcher.buildNewsNode(news, "", mid));
            }
            mAdapter.notifyDataSetChanged();
        }
        // Called whether or not the result held data.
        mList.onRefreshCompleted();
    }

    /**
     * The remaining view-model callbacks are not used by this list and do nothing.
     */
    @Override
    public void handleIndexPageData(IndexPageResult result) {
    }

    @Override
    public void handleCollectNews(boolean successful) {
    }

    @Override
    public void handleUpdateData(int updateType, String updateContent, File apkFile) {
    }

    @Override
    public void handleForwordNews(BaseResponse result) {
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult result) {
    }

    @Override
    public void handleSubListNews(NewsListResult result, int pageIndex) {
    }

    @Override
    public void handleTopicDetail(TopicNewsDetailResult result) {
    }

    @Override
    public void handleThemeContent(TopicThemeContentResult result, boolean isRefresh) {
    }

    @Override
    public void setPresenter(NewsListJiWeiWrapper.Presenter presenter) {
        // Replaces the presenter created in the constructor, and later requests go to this one.
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
