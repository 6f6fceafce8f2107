/*
 * Header view that shows a title above an auto-turning banner of CarouselNews pages. init inflates
 * the layout and sizes the banner to UiUtils.getWidth divided by rate. addList supplies the pages,
 * each drawn by a NewsBHolderView built with the same rate, so the pages match the banner's
 * height.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

public class T_ListHeader_News_B_Banner extends LinearLayout {

    private CusConvenientBanner mBanner;
    private TextView            tvName;
    /**
     * Width-to-height ratio, 2 unless the rate constructor sets it. For example, a width of 1080
     * px gives a height of 540 px.
     */
    private int                 rate = 2;
    private Context             mContext;

    public T_ListHeader_News_B_Banner(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public T_ListHeader_News_B_Banner(Context mContext, int rate) {
        super(mContext);
        this.mContext = mContext;
        // Set before init because init reads rate to compute the banner height.
        this.rate = rate;
        init();
    }

    public T_ListHeader_News_B_Banner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.t_header_news_b_banner, this);
        tvName = (TextView) findViewById(R.id.news_two_title);
        mBanner = (CusConvenientBanner) findViewById(R.id.news_two_banner);
        mBanner.getLayoutParams().width = (int) UiUtils.getWidth(mContext);
        mBanner.getLayoutParams().height = (int) (UiUtils.getWidth(mContext) / rate);
        mBanner.requestLayout();
    }

    public void addList(final String name, final List<CarouselNews> focusData, final ViewGroup list) {
        tvName.setText(name);
        // Turning stops while the pages are swapped and restarts at the end with a 5000 ms
        // interval.
        mBanner.stopTurning();
        mBanner.setPages(new CBViewHolderCreator<NewsBHolderView>() {

            @Override
            public NewsBHolderView createHolder() {
                // Passing true requests rounded pages.
                return new NewsBHolderView(rate, true);
            }
        }, focusData)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}, 1.5f);
        // The parent view is handed to the banner only when one is given.
        if (list != null) {
            mBanner.setParentView(list);
        }
        mBanner.notifyDataSetChanged();
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mBanner.startTurning(5000);
    }
}
