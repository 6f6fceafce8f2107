/*
 * Builds a list header that stacks an auto-turning focus banner, a flipper of rolling headlines
 * and a recommended-columns panel that is added on first use. showBanner holds the banner setup
 * shared with subclasses, which pass their own page holder. Each init method rebuilds its part
 * from the given list. isTurning, stopTurning and startTuring let the owner control the banner's
 * turning.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

/**
 * 列表头:轮播焦点图、滚动头条、推荐栏目
 */
public class T_ListHeader_Recommend extends LinearLayout {
    protected Context mContext;
    protected CusConvenientBanner<CarouselNews> mBanner;
    private ViewFlipper mRolling;
    private FrameLayout mRecommend;
    private T_ListHeader_News_B_Recommend mRecommendView;

    public T_ListHeader_Recommend(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.t_header_recommend, this);
        mBanner = (CusConvenientBanner<CarouselNews>) findViewById(R.id.header_banner);
        // The banner height is half the screen width; e.g. a screen 1080 px wide gives 540 px.
        mBanner.getLayoutParams().height = (int) (UiUtils.getWidth(context) / 2);
        mRolling = (ViewFlipper) findViewById(R.id.header_rolling);
        mRecommend = (FrameLayout) findViewById(R.id.header_recommend);
    }

    public void initCarousel(List<CarouselNews> focus, ViewGroup list) {
        showBanner(focus, list, new CBViewHolderCreator<NewsBHolderView>() {
            @Override
            public NewsBHolderView createHolder() {
                return new NewsBHolderView(2);
            }
        });
    }

    protected void showBanner(List<CarouselNews> focus, ViewGroup list, CBViewHolderCreator creator) {
        // The banner is stopped before its pages are replaced and restarted at the end with a 5000
        // ms interval; an empty list hides it.
        mBanner.stopTurning();
        mBanner.setVisibility(focus.isEmpty() ? GONE : VISIBLE);
        mBanner.setPages(creator, focus)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}, 1.5f);
        mBanner.setParentView(list);
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mBanner.startTurning(5000);
    }

    public void showRecommend(boolean show) {
        mRecommend.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 滚动头条:每3秒换一条,点击打开
     */
    public void initRollingView(List<CarouselNews> rolling) {
        // Old headlines are removed, so each call replaces the set; each headline is a single-line
        // TextView that opens its item when tapped.
        mRolling.removeAllViews();
        for (final CarouselNews item : rolling) {
            TextView title = new TextView(mContext);
            title.setText(item.Title);
            title.setSingleLine();
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, item);
                }
            });
            mRolling.addView(title);
        }
        // The views change every 3000 ms, and flipping starts even when the list is empty and the
        // flipper is hidden.
        mRolling.setVisibility(rolling.isEmpty() ? GONE : VISIBLE);
        mRolling.setFlipInterval(3000);
        mRolling.startFlipping();
    }

    public void initRecommendView(List<CarouselNews> recommend) {
        // The recommend view is created and added only once, and later calls just pass the new
        // items to it.
        if (mRecommendView == null) {
            mRecommendView = new T_ListHeader_News_B_Recommend(mContext);
            mRecommend.addView(mRecommendView);
        }
        List<NavigationItemWrapper> items = new ArrayList<>();
        for (CarouselNews column : recommend) {
            // Each column is wrapped for addList, which takes the fixed heading and the wrapped
            // items.
            items.add(new NavigationItemWrapper(column));
        }
        mRecommendView.addList("推荐栏目", items);
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    public void startTuring() {
        mBanner.startTurning(5000);
    }
}
