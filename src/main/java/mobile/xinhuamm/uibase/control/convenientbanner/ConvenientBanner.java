/*
 * Carousel that wraps a ViewPager filling the layout and a row of indicator dots pinned to the
 * bottom with 10dp margins. setPages installs a BannerAdapter that asks the creator for a fresh
 * Holder per page. Every page change, data refresh or indicator change rebuilds the dots from
 * mData and the pager's current item. startTurning posts mTurningTask on the main Handler, and the
 * task moves one page and posts itself again while mTurning stays true. A finger down on the
 * banner removes the pending task, and lifting the finger posts it again.
 */
package mobile.xinhuamm.uibase.control.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

/**
 * 轮播图：ViewPager 翻页、自动翻页、底部页码指示点。按住时暂停自动翻页。
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler();
    private CBViewHolderCreator mCreator;
    private List<T> mData = new ArrayList<>();
    private int[] mIndicatorRes;
    private float mIndicatorSpace;
    /**
     * Delay in milliseconds between automatic turns. It is also the delay used again after a touch
     * ends.
     */
    private long mTurningTime;
    private boolean mTurning;

    /**
     * Wraps to page 0 after the last page: with 3 pages, current item 2 goes to (2+1)%3 = 0. With
     * fewer than two pages the task ends without posting itself again, so startTurning must be
     * called again after more data arrives.
     */
    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
                mHandler.postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        // 10dp converted to pixels; at density 2.0 this gives 20px on every side of the dot row.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * The list is kept by reference, so later edits to it reach the pager and the dots only
     * through notifyDataSetChanged().
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData = data;
        mViewPager.setAdapter(new BannerAdapter());
        updateIndicator();
        return this;
    }

    /**
     * @param indicatorRes [未选中, 选中] 两张指示点图片
     * @param space        指示点之间的间距（dp）
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorRes, float space) {
        mIndicatorRes = indicatorRes;
        // The space is applied per side: each dot gets this padding on its left and right. At
        // density 3, a space of 4 gives 12px padding, which puts 24px between neighbouring dots.
        mIndicatorSpace = space * getResources().getDisplayMetrics().density;
        updateIndicator();
        return this;
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        // Each rule is set or cleared explicitly, so switching alignment also removes the previous
        // one, including the CENTER_HORIZONTAL added in the constructor.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mIndicator.setLayoutParams(lp);
    }

    public void notifyDataSetChanged() {
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        updateIndicator();
    }

    public void startTurning(long turningTime) {
        // Removing any pending task first means a repeated call replaces the earlier schedule
        // instead of adding a second chain of turns.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        mHandler.postDelayed(mTurningTask, turningTime);
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurningTask);
    }

    public boolean isTurning() {
        return mTurning;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This only applies while auto-turning. DOWN cancels the next scheduled turn so the page
        // does not move under the finger, and UP or CANCEL schedules a fresh full delay counted
        // from the release.
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mTurningTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.postDelayed(mTurningTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateIndicator() {
        mIndicator.removeAllViews();
        // The row is emptied first and filled only when indicator images are set and there are at
        // least two pages. Index 1 of mIndicatorRes marks the current page and index 0 marks the
        // others, so the array needs both entries.
        if (mIndicatorRes == null || mData.size() < 2) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(mIndicatorRes[i == mViewPager.getCurrentItem() ? 1 : 0]);
            dot.setPadding((int) mIndicatorSpace, 0, (int) mIndicatorSpace, 0);
            mIndicator.addView(dot);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page instead of
            // keeping old views, so changed items are bound again.
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder and view are built for every page instantiated; holders are not reused.
            Holder<T> holder = mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mData.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
