/*
 * Page transformer base that runs the wrapped mPageTransformer first, by default the do-nothing
 * NonPageTransformer. It then runs the subclass's pageTransform on the same page and position.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.cardlaunch;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 先执行被包装的 mPageTransformer，再执行子类自己的变换
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View page, float position) {
        // A null wrapped transformer is allowed and just skips that step.
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);
}
