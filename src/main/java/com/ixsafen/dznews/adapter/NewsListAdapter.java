package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.List;

import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * 新闻列表:每行的布局由UITemplateMatcher按DisplayMode选定
 */
public class NewsListAdapter extends BaseRecyclerAdapter<BaseNewsNode> {
    private NewsListWrapper.Presenter mPresenter;

    public NewsListAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
    }

    public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).layoutId;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final BaseNewsNode item) {
        TextView title = holder.getTextView(R.id.t_listitem_title);
        title.setText(item.getTitle());
        title.setTextColor(mContext.getResources().getColor(item.data.haveRead ? R.color.tab_text_normal : R.color.listitem_title_color));
        SimpleDraweeView image = holder.getDraweeView(R.id.t_listitem_image);
        if (image != null && item.getImageUrl() != null) {
            image.setImageURI(item.getImageUrl());
        }
        holder.getTextView(R.id.t_listitem_date).setText(item.getDate());

        TextView praise = holder.getTextView(R.id.t_listitem_praise);
        TextView hate = holder.getTextView(R.id.t_listitem_hate);
        praise.setVisibility(mPresenter == null ? View.GONE : View.VISIBLE);
        hate.setVisibility(mPresenter == null ? View.GONE : View.VISIBLE);
        praise.setText((item.data.liked ? "已赞 " : "赞 ") + item.data.Likes);
        hate.setText((item.data.hated ? "已踩 " : "踩 ") + item.data.Hates);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
}
