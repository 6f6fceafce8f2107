/*
 * Returns the display width in pixels from the context's resources.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;

public class ScreenDisPlaySizeUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
