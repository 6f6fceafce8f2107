/*
 * Static helpers for coloring icons and building plain or gradient background drawables.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

public class AppColorUtils {

    /**
     * 把图标（矢量图）染成指定颜色
     */
    public static void setVectorColor(ImageView imageView, int color) {
        // SRC_IN keeps the icon's own alpha and replaces its color, so transparent areas stay
        // transparent.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * 颜色资源转成 "#RRGGBB"
     */
    public static String getStringColorByRes(Context context, int colorRes) {
        // The mask drops the alpha byte, so a color of 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }

    /**
     * The corner radius is in pixels, with no dp conversion.
     */
    public static GradientDrawable setGradientDrawable(int cornerRadius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(fillColor);
        return drawable;
    }

    /**
     * This reuses the fill-only version and adds a stroke of strokeWidth pixels on top.
     */
    public static GradientDrawable setGradientDrawable(int cornerRadius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = setGradientDrawable(cornerRadius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 自上而下的渐变，cornerRadii 为四个角的8个半径
     */
    public static GradientDrawable setGradientDrawable(float[] cornerRadii, int[] colors) {
        // cornerRadii holds four x/y pairs, starting at the top-left corner and going clockwise;
        // colors run from the top edge to the bottom edge.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }
}
