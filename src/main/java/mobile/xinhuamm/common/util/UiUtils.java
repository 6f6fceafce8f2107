/*
 * Converts dp and sp to pixels, and reports the display size from the context's display metrics.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UiUtils {

    public static float dp2px(Context context, float dp) {
        // Multiplies by the display density; at density 3, 16 dp becomes 48 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so sp results can differ from dp
        // results on the same screen.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 屏幕宽度（px）
     */
    public static float getWidth(Context context) {
        // The display metrics describe the current orientation, so width and height swap when the
        // screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
