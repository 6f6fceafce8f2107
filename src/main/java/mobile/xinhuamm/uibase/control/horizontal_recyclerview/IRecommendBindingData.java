/*
 * Callbacks through which the user of HorizontalRecycleView builds each item's ViewHolder from the
 * inflated view and binds a data item into it.
 */
package mobile.xinhuamm.uibase.control.horizontal_recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * HorizontalRecycleView 的条目由使用者创建和绑定
 */
public interface IRecommendBindingData {
    void bindingData(Object itemData, RecyclerView.ViewHolder holder);

    RecyclerView.ViewHolder initHolder(View itemView);
}
