/*
 * Builder that collects the settings for a RefreshRecyclerView and applies them in into(). The
 * caller's adapter is wrapped in a RefreshRecyclerViewAdapter, which receives headers, footers and
 * the item click listener immediately. Mode, listeners, decorations and the stick header are held
 * here until into(). The first into() for a view binds the layout manager, adapter, decorations
 * and stick-header scroll listener to its inner RecyclerView. Every call then pushes the mode and
 * refresh listeners again, so a changed mode can be re-applied.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnLoadMoreListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnStickHeaderChangeListener;

/**
 * 列表的配置：刷新方式、监听、头尾、分割线、悬浮标题。into() 可以重复调用（如切换 TOP/BOTTOM）。
 */
public class RefreshRecyclerAdapterManager {
    private final RefreshRecyclerViewAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept so that into() can add them to a view bound later. If a view is already bound, they are
     * added to it directly as well.
     */
    private final List<RecyclerView.ItemDecoration> mDecorations = new ArrayList<>();
    private RecyclerMode mMode = RecyclerMode.NONE;
    private OnBothRefreshListener mOnBothRefreshListener;
    private OnPullDownListener mOnPullDownListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * The view bound last; into() compares against it so the RecyclerView setup runs once per
     * view.
     */
    private RefreshRecyclerView mView;
    private View mStickContainer;
    private TextView mStickHeader;
    private TextView mStickMore;
    private boolean mShowMore;
    private OnStickHeaderChangeListener mStickListener;

    RefreshRecyclerAdapterManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = new RefreshRecyclerViewAdapter(adapter);
        mLayoutManager = layoutManager;
    }

    public RefreshRecyclerAdapterManager setMode(RecyclerMode mode) {
        mMode = mode;
        return this;
    }

    public RefreshRecyclerAdapterManager addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mDecorations.add(decoration);
        if (mView != null) {
            // real() is the inner RecyclerView that actually holds the items.
            mView.real().addItemDecoration(decoration);
        }
        return this;
    }

    public RefreshRecyclerAdapterManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    public RefreshRecyclerAdapterManager addHeaderView(View view) {
        mAdapter.addHeaderView(view);
        return this;
    }

    public RefreshRecyclerAdapterManager addFooterView(View view) {
        mAdapter.addFooterView(view);
        return this;
    }

    public RefreshRecyclerAdapterManager setOnBothRefreshListener(OnBothRefreshListener listener) {
        mOnBothRefreshListener = listener;
        return this;
    }

    public RefreshRecyclerAdapterManager setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
        return this;
    }

    public RefreshRecyclerAdapterManager setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    /**
     * 悬浮标题：列表顶部条目的 contentDescription 就是它所在分组的标题，显示在 container 里的 header 上；
     * 顶部条目没有标题时隐藏 container。
     */
    public RefreshRecyclerAdapterManager enableStickHeader(View container, TextView header, TextView more,
                                                           boolean showMore, OnStickHeaderChangeListener listener) {
        mStickContainer = container;
        mStickHeader = header;
        mStickMore = more;
        mShowMore = showMore;
        mStickListener = listener;
        return this;
    }

    public void into(RefreshRecyclerView view, Context context) {
        // Delegates to into(view).
        into(view);
    }

    public void into(RefreshRecyclerView view) {
        if (mView != view) {
            mView = view;
            RecyclerView recyclerView = view.real();
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            for (RecyclerView.ItemDecoration decoration : mDecorations) {
                recyclerView.addItemDecoration(decoration);
            }
            // The stick header must be enabled before the first into() for a view, because the
            // scroll listener is only added during that setup.
            if (mStickContainer != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        updateStickHeader(recyclerView.getChildAt(0));
                    }
                });
            }
        }
        view.setMode(mMode);
        // A dedicated pull-down or load-more listener wins; the combined listener stands in for
        // whichever of the two is missing.
        view.setOnPullDownListener(mOnPullDownListener != null ? mOnPullDownListener : mOnBothRefreshListener);
        view.setOnLoadMoreListener(mOnLoadMoreListener != null ? mOnLoadMoreListener : mOnBothRefreshListener);
    }

    private void updateStickHeader(View top) {
        // The first visible child decides the title. An empty list has no child and hides the bar,
        // just as an untitled item does.
        CharSequence title = top == null ? null : top.getContentDescription();
        if (TextUtils.isEmpty(title)) {
            mStickContainer.setVisibility(View.GONE);
            return;
        }
        mStickContainer.setVisibility(View.VISIBLE);
        // The more view follows mShowMore each time the bar is shown.
        mStickMore.setVisibility(mShowMore ? View.VISIBLE : View.GONE);
        // Text and listener change only when the title differs. Scrolling from a child titled A to
        // one titled B sets B and calls the listener once; further scrolls within B do neither.
        if (!TextUtils.equals(title, mStickHeader.getText())) {
            mStickHeader.setText(title);
            if (mStickListener != null) {
                mStickListener.onStickHeaderChange(title.toString());
            }
        }
    }
}
