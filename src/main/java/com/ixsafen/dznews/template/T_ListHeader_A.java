/*
 * Builds a list header with an auto-turning banner of focus items and a horizontal strip of
 * recommended items, both drawn by the inner ItemHolder. The banner gets its holders through a
 * CBViewHolderCreator. The strip calls back into this class through IRecommendBindingData:
 * initHolder binds a view and returns a RecyclerView.ViewHolder, and bindingData finds the
 * ItemHolder again through the view's tag. Banner pages are inflated from the layout chosen by
 * initHorizView, so that call has to come before initCarousel. Tapping any item hands it to
 * UITemplateMatcher.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.HorizontalRecycleView;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.IRecommendBindingData;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

/**
 * 列表头:焦点图轮播 + 横向滚动的推荐栏目,点开对应的内容或栏目
 */
public class T_ListHeader_A extends LinearLayout implements IRecommendBindingData {
    private final CusConvenientBanner<CarouselNews> mBanner;
    private final HorizontalRecycleView mRecommend;
    /**
     * Item layout for banner pages and strip items; it stays 0 until initHorizView sets it.
     */
    private int mItemLayout;

    public T_ListHeader_A(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.t_listheader_a, this);
        mBanner = (CusConvenientBanner<CarouselNews>) findViewById(R.id.t_header_a_banner);
        // The banner height is 9/16 of the screen width; e.g. a screen 1080 px wide gives (int)
        // 607.5 = 607 px.
        mBanner.getLayoutParams().height = (int) (UiUtils.getWidth(context) * 0.5625);
        mRecommend = (HorizontalRecycleView) findViewById(R.id.t_header_a_recommend);
        // This view creates and binds the holders for the strip's items.
        mRecommend.setIBindingData(this);
    }

    public void initHorizView(int itemLayoutRes) {
        mItemLayout = itemLayoutRes;
        mRecommend.setAdapterItemLayout(itemLayoutRes);
    }

    public void showRecommend(boolean show) {
        mRecommend.setVisibility(show ? VISIBLE : GONE);
    }

    public void initCarousel(List<CarouselNews> focus, RefreshRecyclerView parent) {
        // An empty list hides the banner, but the pages are still set.
        mBanner.setVisibility(focus.isEmpty() ? GONE : VISIBLE);
        // Turning is stopped before the pages are replaced and restarted at the end with a 5000 ms
        // interval.
        mBanner.stopTurning();
        mBanner.setPages(new CBViewHolderCreator<ItemHolder>() {
            @Override
            public ItemHolder createHolder() {
                return new ItemHolder();
            }
        }, focus).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}, 1.5f);
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mBanner.setParentView(parent);
        mBanner.startTurning(5000);
    }

    public void initRecommendView(List<CarouselNews> recommend, float itemWidthRatio) {
        mRecommend.setData(recommend, itemWidthRatio);
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    /**
     * Restarts with the same 5000 ms interval that initCarousel uses.
     */
    public void startTuring() {
        mBanner.startTurning(5000);
    }

    /**
     * Reads back the ItemHolder that bind stored as the view's tag, and fills it with this item.
     */
    @Override
    public void bindingData(Object itemData, RecyclerView.ViewHolder holder) {
        ((ItemHolder) holder.itemView.getTag()).UpdateUI(getContext(), holder.getLayoutPosition(), (CarouselNews) itemData);
    }

    @Override
    public RecyclerView.ViewHolder initHolder(View itemView) {
        // A fresh ItemHolder for each view; bind sets the tag that bindingData later reads.
        ItemHolder holder = new ItemHolder();
        holder.bind(itemView);
        return holder.viewHolder;
    }

    /** 一项:图片和标题,点击打开 */
    class ItemHolder implements Holder<CarouselNews> {
        private View mView;
        private SimpleDraweeView mImage;
        private TextView mTitle;
        /**
         * Wrapper handed to the horizontal strip, created in bind.
         */
        RecyclerView.ViewHolder viewHolder;

        void bind(View view) {
            mView = view;
            mImage = (SimpleDraweeView) view.findViewById(R.id.headerview_scroll_b_image);
            mTitle = (TextView) view.findViewById(R.id.headerview_scroll_b_title);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
            view.setTag(this);
        }

        @Override
        public View createView(Context context) {
            // Inflated without a parent, from the mItemLayout set by initHorizView.
            bind(LayoutInflater.from(context).inflate(mItemLayout, null));
            return mView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final CarouselNews data) {
            mImage.setImageURI(data.ImgUrl);
            mTitle.setText(data.Title);
            // The listener captures this item, so each new UpdateUI replaces the previous
            // listener; position is not used.
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(context, data);
                }
            });
        }
    }
}
