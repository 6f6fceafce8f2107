/*
 * Adapter base that creates this package's RecyclerViewHolder for each row and hands subclasses
 * that type when binding, so they need no casts.
 */
package com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 即 uibase 的 BaseRecyclerAdapter，绑定时给出本包的 RecyclerViewHolder
 */
public abstract class BaseRecyclerAdapter<T> extends mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        super(ctx, list);
    }

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder created here is this package's RecyclerViewHolder, which is what keeps the
        // cast in the bridging bindData below valid.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void bindData(mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder holder, int position, T item) {
        bindData((RecyclerViewHolder) holder, position, item);
    }

    public T getItemAtPosition(int position) {
        return getItem(position);
    }

    /**
     * 追加数据
     */
    public void addList(List<T> list) {
        // Delegates to the superclass's two-argument addList with false as its first argument.
        addList(false, list);
    }
}
