/*
 * Shows service entries, each with an image and a title. One adapter-wide click handler is
 * attached to every inflated row. The row's position is stored as the view tag during binding,
 * then read back in onClick and passed to the OnItemClickListener. The list passed to the
 * constructor is kept by reference, so later changes to it show after the adapter is notified.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.viewholder.MoreServiceViewHolder;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.ui.ServiceResult;

public class MoreServiceAdapter extends RecyclerView.Adapter<MoreServiceViewHolder> implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;
    /**
     * The empty ArrayList is replaced by the constructor argument.
     */
    private List<ServiceResult> list = new ArrayList<>();
    private Context context;

    public MoreServiceAdapter(Context context, List<ServiceResult> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MoreServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_service, parent, false);
        // The adapter itself handles clicks for every row, instead of creating a listener per row.
        view.setOnClickListener(this);
        MoreServiceViewHolder holder = new MoreServiceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoreServiceViewHolder holder, int position) {
        ServiceResult serviceResult = list.get(position);
        holder.img.setImageURI(serviceResult.ImgUrl);
        holder.txt.setText(serviceResult.Title);
        // The tag is rewritten on every bind, so a recycled view always reports the position it
        // currently shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The cast assumes the view's tag was set by onBindViewHolder.
            onItemClickListener.OnItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }
}
