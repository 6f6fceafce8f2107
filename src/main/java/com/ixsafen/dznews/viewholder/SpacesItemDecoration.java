/*
 * Gives grid items equal spacing between columns and between rows, but not at the outer edges.
 * Each column gives up the same total width.
 */
package com.ixsafen.dznews.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间留出space像素的间隔(列与列之间、行与行之间)
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public SpacesItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The space is split so that each pair of adjacent columns adds up to space, and every
        // column loses space * (spanCount - 1) / spanCount. For example, with 3 columns and space
        // 30, the left/right insets are 0/20, 10/10 and 20/0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Items in the first row get no top inset, so the gap appears only between rows; this
        // assumes each item occupies exactly one span.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
