/*
 * Entry point that starts the builder chain: with() wraps the given adapter and layout manager in
 * a new RefreshRecyclerAdapterManager.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * 用法：RecyclerViewManager.with(adapter, layoutManager).setMode(..).addHeaderView(..).into(refreshRecyclerView, ctx)
 */
public class RecyclerViewManager {

    public static RefreshRecyclerAdapterManager with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RefreshRecyclerAdapterManager(adapter, layoutManager);
    }
}
