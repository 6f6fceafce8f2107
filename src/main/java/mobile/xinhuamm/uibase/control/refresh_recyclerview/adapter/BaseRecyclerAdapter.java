/*
 * onCreateViewHolder inflates getItemLayoutId(viewType) into a RecyclerViewHolder, using the
 * parent for layout params. onBindViewHolder attaches the optional click listener, then passes the
 * holder, position and item to bindData. Each list method edits mList in place and then calls
 * notifyDataSetChanged, so every change rebinds all visible rows.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局并绑定数据。列表按引用持有，调用者改动后 notifyDataSetChanged 即可。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context ctx) {
        this(ctx, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        mContext = ctx;
        mList = list;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // The click listener is attached at bind time, so a listener set later only reaches rows
        // bound afterwards. With no listener, the row's earlier click handler is left in place.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.itemClick(position, getItem(position));
                }
            });
        }
        bindData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * @param reset true 时先清空原有数据
     */
    public void addList(boolean reset, List<T> list) {
        // With reset and a null list the adapter is simply emptied; without reset, a null list
        // only triggers a refresh.
        if (reset) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在 position 处插入一组数据
     */
    public void add(int position, List<T> list) {
        // position may range from 0 to the current size. A null list throws here, unlike in
        // addList.
        mList.addAll(position, list);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        // Removes by index, since position is an int.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(int position, Object item);
    }
}
