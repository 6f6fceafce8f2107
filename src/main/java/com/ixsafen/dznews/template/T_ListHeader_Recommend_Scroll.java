/*
 * Extends the recommend header with a card-style ViewPager for focus items, a search box and a
 * nine-grid banner. initCarousel is redirected to the ViewPager, which has no auto-turning, while
 * setmBannerPage_ng fills the inherited banner instead. showRecommend toggles the pager rather
 * than the recommend panel. showMagic sizes the pager so that the neighbouring cards show at its
 * sides.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.cardlaunch.AlphaPageTransformer;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

/**
 * 首页列表头:卡片式焦点图、搜索框、九宫格轮播、滚动头条
 */
public class T_ListHeader_Recommend_Scroll extends T_ListHeader_Recommend {
    private ViewPager mMagic;

    public T_ListHeader_Recommend_Scroll(Context context) {
        super(context);
        mMagic = (ViewPager) findViewById(R.id.header_magic);
    }

    /**
     * 卡片式翻页:两侧露出相邻的卡片,非当前页半透明
     */
    public void showMagic(int pageMargin, float pageWidthRate) {
        int width = (int) UiUtils.getWidth(mContext);
        // Equal padding on both sides leaves pageWidthRate of the width for the page; e.g. 1080 px
        // and 0.8 give a side of 108, a page of 864 px and a height of 432 px.
        int side = (int) (width * (1 - pageWidthRate) / 2);
        mMagic.setPadding(side, 0, side, 0);
        // Without this, the neighbouring cards that fall in the padding would be clipped.
        mMagic.setClipToPadding(false);
        mMagic.setPageMargin(pageMargin);
        mMagic.getLayoutParams().height = (int) ((width - 2 * side) / 2f);
        mMagic.setPageTransformer(true, new AlphaPageTransformer());
    }

    public void showSearch() {
        ((FrameLayout) findViewById(R.id.header_search)).addView(new T_ListHeader_Search(mContext));
    }

    @Override
    public void showRecommend(boolean show) {
        mMagic.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void initCarousel(final List<CarouselNews> focus, ViewGroup list) {
        // The adapter reads the captured focus list on each call; each page view is built for its
        // position and serves as the key object that isViewFromObject checks.
        mMagic.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return focus.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                NewsBHolderView holder = new NewsBHolderView(2, true);
                View page = holder.createView(mContext);
                holder.UpdateUI(mContext, position, focus.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem returned for this position.
                container.removeView((View) object);
            }
        });
    }

    public void setmBannerPage_ng(List<CarouselNews> focus) {
        // Reuses the inherited banner setup with no parent view.
        showBanner(focus, null, new CBViewHolderCreator<NineGridHolderView>() {
            @Override
            public NineGridHolderView createHolder() {
                return new NineGridHolderView(2, true);
            }
        });
    }

    public void setLine(int height, int color) {
        View line = findViewById(R.id.header_line);
        line.getLayoutParams().height = height;
        line.setBackgroundColor(color);
        // Needed so that the changed height takes effect.
        line.requestLayout();
    }
}
