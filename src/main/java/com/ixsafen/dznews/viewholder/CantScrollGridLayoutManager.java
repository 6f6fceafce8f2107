package com.ixsafen.dznews.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可以关掉竖向滚动的网格,用在会滚动的父布局里
 */
public class CantScrollGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CantScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
