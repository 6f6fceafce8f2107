/*
 * Lays out up to nine photos in a grid of square cells, three per row, with a configurable pixel
 * gap between cells. setImagesData replaces the child image views and hides the whole view when
 * there are none. onMeasure derives the cell size from the given width and sizes each child to it.
 * onLayout then places each child by its index. Changing the gap triggers a new measure and layout
 * pass.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mobile.xinhuamm.model.extra.UploadContentItemPhoto;

/**
 * 图片九宫格:最多9张,每行3张正方形,格子之间隔gap像素;没有图片时不占位置
 */
public class NineGridlayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    /**
     * Pixel spacing between cells both across and down; 0 until setGap is called.
     */
    private int gap;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    /**
     * Old children are removed first, so calling this again replaces the grid rather than
     * appending; entries beyond the ninth are ignored.
     */
    public void setImagesData(List<UploadContentItemPhoto> images) {
        removeAllViews();
        for (int i = 0; i < images.size() && i < MAX; i++) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(images.get(i).src);
            addView(image);
        }
        // With an empty list the view becomes GONE, so it takes no space in its parent.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width spec's size is used and the height spec is ignored; for example, width
        // 330, no padding and gap 15 give (330 - 30) / 3 = 100 px cells.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows round up, so 5 images need (5 + 2) / 3 = 2 rows; with 100 px cells and gap 15 the
        // content height is 2 * 100 + 15 = 215.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int cell = getChildAt(i).getMeasuredWidth();
            // Index i goes to column i % 3 and row i / 3; with 100 px cells and gap 15, child 4
            // sits at column 1, row 1, so left and top are padding plus 115.
            int left = getPaddingLeft() + i % COLUMNS * (cell + gap);
            int top = getPaddingTop() + i / COLUMNS * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
