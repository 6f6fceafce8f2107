/*
 * Fades ViewPager pages by their offset from the center. A page at position 0 is fully opaque, and
 * alpha falls linearly to mMinAlpha at -1 and 1 and stays there beyond them.
 */
package com.ixsafen.dznews.view.cardlaunch;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer extends BasePageTransformer {
    /**
     * With 0.5, pages at -1, 1 or further out show at half opacity.
     */
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;

    public AlphaPageTransformer() {
    }
    /**
     * The given transformer is kept in the base class's mPageTransformer; the float-only
     * constructor passes NonPageTransformer.INSTANCE.
     */
    public AlphaPageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        mMinAlpha = minAlpha;
        mPageTransformer = pageTransformer;
    }
    public AlphaPageTransformer(float minAlpha) {
        this(minAlpha, NonPageTransformer.INSTANCE);
    }
    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }

    @TargetApi(11)
    @Override
    public void pageTransform(View view, float position) {
        view.setScaleX(0.999f);

        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(mMinAlpha);
        }else if (position <= 1) { // [-1,1]
            if(position < 0) { // [-1,0)
                // With mMinAlpha 0.5 and position -0.5: 0.5 + 0.5 * 0.5 = 0.75. At -1 it gives
                // exactly mMinAlpha, matching the outer branches.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                view.setAlpha(factor);
            }
            else { // [0,1]
                // Mirrors the left side: position 0 gives alpha 1, and position 1 gives mMinAlpha.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        }
        else { // (1,+Infinity]
            view.setAlpha(mMinAlpha);
        }
    }
}
