/*
 * A grid layout manager whose vertical scrolling can be switched off, for a grid nested inside a
 * scrolling parent. Horizontal scrolling is left to the superclass.
 */
package com.ixsafen.dznews.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关掉自身滚动的网格,用在可滚动的父布局里(高度随内容)
 */
public class CantScrollGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CantScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, it reports no vertical scroll, so the grid does not consume vertical
        // scroll gestures; re-enabling it restores the superclass answer.
        return scrollEnabled && super.canScrollVertically();
    }
}
