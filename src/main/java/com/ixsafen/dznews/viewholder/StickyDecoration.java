/*
 * Decorates a vertical list whose rows are grouped by the name that GroupListener returns for each
 * adapter position. Rows whose name differs from the previous row start a group. getItemOffsets
 * reserves a header-height gap above such rows and a divider-height gap above all others.
 * onDrawOver then paints the headers and dividers into those gaps. It always paints a header for
 * the topmost visible row's group and pushes it up when the next group's first row reaches it.
 * Instances are built through Builder; any setting that is not given stays 0.
 */
package com.ixsafen.dznews.viewholder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * 分组标题:每组第一行上面画组名(GroupListener按位置给出),组内行之间画分割线;
 * 列表顶端总显示最上面一行所在组的标题,下一组的标题上来时把它顶出去
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    private final int groupHeight;
    private final int divideHeight;
    private final int textSideMargin;
    private final boolean alignLeft;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder builder) {
        groupListener = builder.groupListener;
        groupHeight = builder.groupHeight;
        divideHeight = builder.divideHeight;
        textSideMargin = builder.textSideMargin;
        alignLeft = builder.alignLeft;
        groupPaint.setColor(builder.groupBackground);
        dividePaint.setColor(builder.divideColor);
        textPaint.setColor(builder.groupTextColor);
        textPaint.setTextSize(builder.groupTextSize);
        textPaint.setTextAlign(alignLeft ? Paint.Align.LEFT : Paint.Align.CENTER);
    }

    /**
     * Group names are compared with TextUtils.equals, so two null names count as the same group.
     * Position 0 always starts a group.
     */
    private boolean isFirstInGroup(int position) {
        return position == 0 || !TextUtils.equals(groupListener.getGroupName(position), groupListener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            // Children that have no adapter position, such as those being removed, get no offset.
            outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The item count is needed to check whether position + 1 exists before its group name is
        // looked up.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = groupListener.getGroupName(position);
            if (i == 0) {
                // The sticky header's bottom is held at least groupHeight below the top, so the
                // header stays fully visible while the first row scrolls under it.
                int bottom = Math.max(groupHeight, child.getTop());
                // If the next row starts another group, the header's bottom is capped at this
                // row's bottom, which pushes it off. For example, with groupHeight 40 and the
                // first row's bottom at 20, the header is drawn from -20 to 20.
                if (position + 1 < count && !TextUtils.equals(name, groupListener.getGroupName(position + 1))) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawGroup(c, name, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawGroup(c, name, left, right, child.getTop());
            } else {
                // Divider rows fill the divideHeight gap that getItemOffsets reserved directly
                // above the child.
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
            }
        }
    }

    private void drawGroup(Canvas c, String name, int left, int right, int bottom) {
        c.drawRect(left, bottom - groupHeight, right, bottom, groupPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // This centres the text vertically in the band, because ascent is negative. For example,
        // bottom 40, height 40, ascent -30 and descent 8 give 40 - 20 + 11 = 31.
        float baseline = bottom - groupHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        // Left alignment indents the text by textSideMargin; otherwise the text is centred between
        // the list's horizontal paddings, because of the CENTER alignment set in the constructor.
        c.drawText(name, alignLeft ? left + textSideMargin : (left + right) / 2f, baseline, textPaint);
    }

    /**
     * Collects the settings; each setter returns the builder for chaining. build() copies the
     * values into a new decoration, so later setter calls do not affect decorations that were
     * already built.
     */
    public static class Builder {
        private final GroupListener groupListener;
        private int groupBackground;
        private int groupHeight;
        private int divideColor;
        private int divideHeight;
        private int groupTextColor;
        private int groupTextSize;
        private int textSideMargin;
        private boolean alignLeft;

        private Builder(GroupListener listener) {
            groupListener = listener;
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            groupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int px) {
            groupHeight = px;
            return this;
        }

        public Builder setDivideColor(int color) {
            divideColor = color;
            return this;
        }

        public Builder setDivideHeight(int px) {
            divideHeight = px;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            groupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int px) {
            groupTextSize = px;
            return this;
        }

        public Builder setTextSideMargin(int px) {
            textSideMargin = px;
            return this;
        }

        public Builder isAlignLeft(boolean left) {
            alignLeft = left;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
