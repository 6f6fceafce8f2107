/*
 * Binds BaseNewsNode rows, each carrying its own layout id, which also serves as the view type, so
 * rows with different layouts are never recycled into each other. bindData branches on that id:
 * the load-more row gets an expand click, the recommend row gets column entries, and the
 * block-title row shows only its title. Any other row gets image, date, a read-state colour and
 * praise/hate counters. Praise, hate and the default expand go to the presenter from setPresenter.
 * add drops incoming nodes whose news id is already in the list.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * 新闻列表:每行的布局由UITemplateMatcher按DisplayMode选定;区块标题行之下的行以标题为吸顶分组
 */
public class NewsListAdapter extends BaseRecyclerAdapter<BaseNewsNode> {
    /**
     * When null, the praise and hate counters are hidden, and an expand tap does nothing unless a
     * listener is set.
     */
    private NewsListWrapper.Presenter mPresenter;
    /**
     * Checked before the presenter when the load-more row is tapped.
     */
    private OnExpandListener mExpandListener;

    /** 点击"展开"行;没有设置时向Presenter要该区块的下一页 */
    public interface OnExpandListener {
        void onExpand(int position, BaseNewsNode node);
    }

    public NewsListAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
    }

    public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The node's layout resource id is the view type, so every distinct layout gets its own
        // view holders.
        return getItem(position).layoutId;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The view type is already a layout id, so it is returned as is.
        return viewType;
    }

    /**
     * 插入区块的下一页,已在列表中的新闻不再重复
     */
    @Override
    public void add(int position, List<BaseNewsNode> list) {
        // Each incoming node is checked against every row already in mList by news id. For
        // example, if a page shares two items with the list, only the rest are inserted. Two nodes
        // with the same id inside the incoming list are both kept, since only mList is searched.
        List<BaseNewsNode> fresh = new ArrayList<>();
        for (BaseNewsNode node : list) {
            boolean shown = false;
            for (BaseNewsNode old : mList) {
                // The |= keeps scanning the whole list even after a match, so the cost is list
                // size times page size.
                shown |= old.data.Id == node.data.Id;
            }
            if (!shown) {
                fresh.add(node);
            }
        }
        // If every node was a duplicate, an empty list is passed on at position.
        super.add(position, fresh);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final BaseNewsNode item) {
        // Each row's content description is the title of the block above it; it is null for rows
        // before the first title row.
        holder.itemView.setContentDescription(groupTitle(position));
        TextView title = holder.getTextView(R.id.t_listitem_title);
        // Set for every row; the load-more branch then overwrites it.
        title.setText(item.getTitle());
        if (item.layoutId == R.layout.t_listitem_topic_loadmore) {
            title.setText("展开更多");
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExpandListener != null) {
                        mExpandListener.onExpand(position, item);
                    } else if (mPresenter != null) {
                        // page is incremented on the node itself before the call, so a node at
                        // page 0 asks for page 1, and the next tap asks for page 2; position is
                        // the row index from bind time.
                        mPresenter.getSubListData(item.data.ThemeId, ++item.page, position);
                    }
                }
            });
            // Load-more, recommend and block-title rows return early, so the news views below are
            // not looked up for them.
            return;
        }
        if (item.layoutId == R.layout.t_listitem_block_recommend) {
            bindColumns((LinearLayout) holder.getView(R.id.t_listitem_columns), item.data.itemData);
            return;
        }
        if (item.layoutId == R.layout.t_listitem_block_title) {
            return;
        }
        // Read rows use the tab_text_normal colour and unread rows use listitem_title_color;
        // Base_Template_View.readNews sets haveRead.
        title.setTextColor(mContext.getResources().getColor(item.data.haveRead ? R.color.tab_text_normal : R.color.listitem_title_color));
        SimpleDraweeView image = holder.getDraweeView(R.id.t_listitem_image);
        // Skipped when the layout has no image view or the news has no image URL.
        if (image != null && item.getImageUrl() != null) {
            image.setImageURI(item.getImageUrl());
        }
        holder.getTextView(R.id.t_listitem_date).setText(item.getDate());

        TextView praise = holder.getTextView(R.id.t_listitem_praise);
        TextView hate = holder.getTextView(R.id.t_listitem_hate);
        // Both counters are hidden when no presenter is set; their click handlers below call the
        // presenter.
        praise.setVisibility(mPresenter == null ? View.GONE : View.VISIBLE);
        hate.setVisibility(mPresenter == null ? View.GONE : View.VISIBLE);
        // For example, a liked item with 12 likes reads "已赞 12"; otherwise it reads "赞 12".
        praise.setText((item.data.liked ? "已赞 " : "赞 ") + item.data.Likes);
        hate.setText((item.data.hated ? "已踩 " : "踩 ") + item.data.Hates);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current liked state.
                mPresenter.praiseNews(item.getId(), !item.data.liked);
            }
        });
        hate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.hateNews(item.getId(), !item.data.hated);
            }
        });
    }

    /**
     * 推荐栏目行:每个栏目一个入口
     */
    private void bindColumns(LinearLayout columns, Object data) {
        // Cleared first because a recycled row view can still hold entries from another recommend
        // row.
        columns.removeAllViews();
        // itemData is cast to a list of CarouselNews; each column becomes a tappable TextView with
        // 40px right padding.
        for (final CarouselNews column : (List<CarouselNews>) data) {
            TextView entry = new TextView(mContext);
            entry.setText(column.Title);
            entry.setPadding(0, 0, 40, 0);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, column);
                }
            });
            columns.addView(entry);
        }
    }

    /**
     * 所在区块的标题:向上找最近的区块标题行
     */
    private String groupTitle(int position) {
        // Walks upward from the row itself, so a title row returns its own title. For example,
        // with rows 0 title A, 1 news, 2 title B, 3 news, row 3 gets B and row 1 gets A.
        for (int i = position; i >= 0; i--) {
            if (getItem(i).layoutId == R.layout.t_listitem_block_title) {
                return getItem(i).getTitle();
            }
        }
        return null;
    }
}
