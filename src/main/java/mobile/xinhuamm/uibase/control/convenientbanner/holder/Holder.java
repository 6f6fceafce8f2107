/*
 * One banner page: createView builds its view, then UpdateUI fills it with the item at that
 * position.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
