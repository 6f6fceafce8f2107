/*
 * Divider decoration whose thickness is given in dp and converted to pixels.
 */
package com.dravator.xinhuasdk.widget.refresh_recyclerview;

import android.content.Context;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;

/**
 * 即 DividerLineDecoration，线宽以 dp 给出
 */
public class DividerItemDecoration extends DividerLineDecoration {

    public DividerItemDecoration(Context context, int orientation, int color, int dipSize) {
        super(context, orientation, color);
        // Overwrites the pixel size after the superclass constructor runs; adding 0.5 rounds, e.g.
        // 1 dp at density 2.75 gives 3.25, truncated to 3.
        mSize = (int) (dipSize * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
