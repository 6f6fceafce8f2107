/*
 * A text view whose background is a rounded rectangle outline. The colors are set through chained
 * setters, and update() then applies them in one step. Nothing changes on screen until update()
 * runs.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带描边的标签文字
 */
public class TagTextView extends TextView {
    private int textColor;
    private int strokeColor;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the color; update() must be called afterwards to apply it. Both colors default
     * to 0, which is fully transparent.
     */
    public TagTextView textColor(int color) {
        this.textColor = color;
        return this;
    }

    public TagTextView strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /**
     * Builds a new drawable on each call, with a 3 dp corner radius, so it can be called again
     * after the colors change.
     */
    public void update() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(3 * density);
        // The stroke is the density truncated to whole pixels, with a minimum of 1; density 1.5
        // gives 1 px and density 3 gives 3 px.
        drawable.setStroke(Math.max(1, (int) density), strokeColor);
        setBackgroundDrawable(drawable);
        setTextColor(textColor);
    }
}
