/*
 * Fades ViewPager pages by their offset from the centre page. A page at position 0 is fully
 * opaque, and its alpha falls linearly to mMinAlpha at -1 and +1, then stays at that minimum
 * beyond them. The constructors store the minimum alpha and a delegate PageTransformer in a field
 * inherited from BasePageTransformer.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.cardlaunch;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;

    public AlphaPageTransformer() {
    }

    public AlphaPageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        this.mMinAlpha = minAlpha;
        this.mPageTransformer = pageTransformer;
    }

    public AlphaPageTransformer(float minAlpha) {
        // Uses NonPageTransformer.INSTANCE as the delegate when none is given.
        this(minAlpha, NonPageTransformer.INSTANCE);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pageTransform(View view, float position) {
        view.setScaleX(0.999f);//hack
        if (position < -1f) { // [-Infinity,-1)
            // 页已经看不见.
            view.setAlpha(mMinAlpha);
        } else if (position <= 1f) { // [-1,1]
            // 修改默认的Alpha范围
            if (position < 0) {  //[-1,0]
                // With mMinAlpha 0.5, position -0.5 gives 0.5 + 0.5 * 0.5 = 0.75, and position -1
                // gives exactly the minimum.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                view.setAlpha(factor);
            } else {             //(0,1]
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        } else { // (1,+Infinity]
            // 页已经看不见.
            view.setAlpha(mMinAlpha);
        }
    }
}
