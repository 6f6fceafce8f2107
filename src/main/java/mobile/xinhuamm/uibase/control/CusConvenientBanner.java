/*
 * Carousel banner placed inside a scrolling list. It records where each gesture starts, and once a
 * move is more horizontal than vertical it asks the parent set through setParentView to stop
 * intercepting, so the swipe turns pages instead of scrolling the list. Without a parent it
 * behaves like the plain banner.
 */
package mobile.xinhuamm.uibase.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;

/**
 * 放在列表里的轮播图：横向滑动时不让外层列表（setParentView）抢走手势
 */
public class CusConvenientBanner<T> extends ConvenientBanner<T> {
    private ViewGroup mParent;
    private float mDownX, mDownY;

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(ViewGroup parent) {
        mParent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParent != null) {
            // The down point is the reference for every later move in the gesture.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                mParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Every event still reaches the banner itself, whether or not the parent was blocked.
        return super.dispatchTouchEvent(ev);
    }
}
