/*
 * Shows a topic as a pull-to-refresh list grouped by theme, where each theme becomes a title row,
 * its first items and a load-more row. start stores the topic id in the inherited mid and asks the
 * presenter for the topic detail, which arrives in handleTopicDetail and rebuilds the whole list.
 * Tapping a theme's expand control requests that theme's next page and records the row position in
 * mMorePosition. handleThemeContent then inserts the returned items at that position, or deletes
 * that row and shows a toast when none come back.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicNewsListPresenter;
import mobile.xinhuamm.presenter.news.TopicNewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 专题:按主题分块列出新闻,每个主题可展开更多
 */
public class Navigator_Template_Topic extends Base_Template_View implements TopicNewsListWrapper.ViewModel {
    private TopicNewsListWrapper.Presenter mPresenter;
    /**
     * Position passed to the last expand; it is shared between the expand listener and
     * handleThemeContent, so a response is always applied at the most recently recorded position.
     */
    private int mMorePosition;

    public Navigator_Template_Topic(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPresenter = new TopicNewsListPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.TOP;
    }

    @Override
    protected void pullDown() {
        mPresenter.getTopicDetail(mid, 1);
    }

    /**
     * Empty because paging happens per theme through the expand rows, not at the end of the list.
     */
    @Override
    protected void loadMore() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((NewsListAdapter) mAdapter).setOnExpandListener(new NewsListAdapter.OnExpandListener() {
            @Override
            public void onExpand(int position, BaseNewsNode node) {
                // Kept for handleThemeContent, which inserts or deletes at this position.
                mMorePosition = position;
                // The pre-increment stores the new page on the node before requesting it; e.g. a
                // node at page 1 asks for page 2 and keeps 2 for the next tap.
                mPresenter.getMoreThemeContent(node.data.ThemeId, ++node.page, false);
            }
        });
        mAdapterMgr.setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                BaseNewsNode node = mNewsList.get(position);
                // Rows whose display mode starts with xfg, such as the theme title and load-more
                // rows, are ignored; other items are opened and then reported as read.
                if (!node.data.DisplayMode.startsWith("xfg")) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, node, false);
                    mPresenter.haveReadNews(node.getId(), true);
                }
            }
        }).into(mList, mContext);
    }

    /**
     * @param topic 专题新闻:Id是专题的Id
     */
    public void start(CarouselNews topic) {
        mid = topic.Id;
        mPresenter.getTopicDetail(mid, 1);
    }

    @Override
    public void handleTopicDetail(TopicNewsDetailResult ret) {
        // If any level is null the list stays as it was, and the refresh state is still ended
        // below.
        if (ret != null && ret.Data != null && ret.Data.ThemeData != null) {
            findViewById(R.id.loading).setVisibility(GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            // Every detail response replaces the whole list, which also drops items added by
            // earlier expands.
            mNewsList.clear();
            for (TopicNewsDetailResult.ThemeData theme : ret.Data.ThemeData) {
                // Each theme adds one title row, its items and one xfg_block_loadmore_open row,
                // all keyed by the theme id; e.g. two themes with three items each give 2 × (1 + 3
                // + 1) = 10 rows.
                mNewsList.add(matcher.buildNewsNode(themeRow(theme, "xfg_block_title_001"), "", theme.Id));
                for (SimpleNews news : theme.ContentList) {
                    mNewsList.add(matcher.buildNewsNode(news, "", theme.Id));
                }
                mNewsList.add(matcher.buildNewsNode(themeRow(theme, "xfg_block_loadmore_open"), "", theme.Id));
            }
            mAdapter.notifyDataSetChanged();
        }
        mList.onRefreshCompleted();
    }

    /**
     * Builds a row that carries the theme's title and id, so the expand listener can read ThemeId
     * from the node it is given.
     */
    private SimpleNews themeRow(TopicNewsDetailResult.ThemeData theme, String displayMode) {
        SimpleNews row = new SimpleNews();
        row.Title = theme.Title;
        row.ThemeId = theme.Id;
        row.DisplayMode = displayMode;
        return row;
    }

    @Override
    public void handleThemeContent(TopicThemeContentResult ret, boolean isRefresh) {
        // Null or empty contents both count as no more data.
        if (ret != null && ret.Data != null && ret.Data.Contents != null && !ret.Data.Contents.isEmpty()) {
            List<BaseNewsNode> nodes = new ArrayList<>();
            for (SimpleNews news : ret.Data.Contents) {
                nodes.add(UITemplateMatcher.getInstance().buildNewsNode(news, "", 0));
            }
            // Inserts the new nodes at the position recorded by the last expand.
            mAdapter.add(mMorePosition, nodes);
        } else {
            // With nothing returned, the row at the recorded position is deleted.
            mAdapter.delete(mMorePosition);
            Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handlePraiseNews(long newsId, boolean yesOrNo) {
        // Praise, hate and read results are passed on to the inherited helpers of the same names.
        praiseNews(newsId, yesOrNo);
    }

    @Override
    public void handleHateNews(long newsId, boolean yesOrNo) {
        hateNews(newsId, yesOrNo);
    }

    @Override
    public void handleReadNews(long newsId, boolean yesOrNo) {
        readNews(newsId, yesOrNo);
    }

    @Override
    public void handleForwordNews(BaseResponse ret) {
    }

    @Override
    public void handleCollectNews(boolean yesOrNo) {
    }

    @Override
    public void setPresenter(TopicNewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
