/*
 * Page transformer whose transformPage leaves the page untouched; its shared INSTANCE is
 * BasePageTransformer's default wrapped transformer.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.cardlaunch;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 不做任何变换
 */
public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
    }
}
