/*
 * Wraps an inner adapter, placing header views before its items and footer views after them.
 * Positions run headers first, then the inner items, then footers. Notifications from the inner
 * adapter are shifted by the header count before they are passed on. Header and footer view types
 * are a base constant plus the view's index. onCreateViewHolder maps those types back to the
 * stored View and wraps it in a FixedViewHolder, which is never bound. Click callbacks report
 * positions inside the inner adapter.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在真正的适配器外面加上头部和尾部 View；点击回调的位置不含头部。
 */
public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 每个头部/尾部按加入顺序占一个 viewType，不会和内部适配器的类型重复
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE / 2 is -1073741824. Header types start at -2147483648 and footer types at
     * -1073741824, so the two ranges meet only after 1073741824 headers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mAdapter;
    /**
     * List order fixes each header's position and view type; mFooters works the same way.
     */
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public RefreshRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted past the headers. Example: 2 headers and an inner
                // change at 0 for 3 items marks outer positions 2 to 4.
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is turned into a full refresh rather than a shifted move notification.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 同一个 View 重复加入只显示一次
     */
    public void addHeaderView(View view) {
        // Adding a view already in the list changes nothing, but the full refresh still runs.
        if (!mHeaders.contains(view)) {
            mHeaders.add(view);
        }
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (!mFooters.contains(view)) {
            mFooters.add(view);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // The full refresh rebinds visible rows, so they get click handlers for the new listener.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 1 header, 5 inner items and 2 footers. Position 0 is TYPE_HEADER; 1 to 5
        // take inner types 0 to 4; 6 becomes 5 - 5 = 0, giving TYPE_FOOTER; 7 gives TYPE_FOOTER +
        // 1.
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        position -= mHeaders.size();
        if (position < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(position);
        }
        return TYPE_FOOTER + position - mAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns a header or footer type back into its list index. Any other type belongs to the
        // inner adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders show their View as it is and are never bound.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        mAdapter.onBindViewHolder(holder, position - mHeaders.size());
        if (mOnItemClickListener != null) {
            // A click handler is attached only if a listener exists at bind time. The position is
            // read again at click time, so it stays right after items shift. A header position or
            // NO_POSITION (-1) gives a negative value and is ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - mHeaders.size();
                    if (position >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder, position);
                    }
                }
            });
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(detach(view));
        }

        /**
         * A View can have only one parent, so it is removed from any earlier parent before the
         * RecyclerView adds it. A view without layout params gets full width and wrapped height.
         */
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
