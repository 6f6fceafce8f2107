/*
 * Shows the carousel news held in a ModilarListResult as image-and-title cells and reports taps
 * with the tapped cell's position. setAllData swaps in a whole new result and redraws the list.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.viewholder.WeiXinViewHolder;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;

public class WeiXinAdapter extends RecyclerView.Adapter<WeiXinViewHolder> implements View.OnClickListener {

    private Context context;
    private ModilarListResult ret;

    private OnItemClickListener onItemClickListener;

    public WeiXinAdapter(Context context, ModilarListResult ret) {
        this.context = context;
        this.ret = ret;
    }

    @Override
    public WeiXinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_weixin, parent, false);
        view.setOnClickListener(this);
        return new WeiXinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeiXinViewHolder holder, int position) {
        // Every lookup goes through ret.Data.Modilars, so any result passed in or set later must
        // carry that list.
        CarouselNews item = this.ret.Data.Modilars.get(position);
        holder.img.setImageURI(item.ImgUrl);
        holder.title.setText(item.Title);
        // The tag is rewritten on each bind, so a recycled view reports the position it currently
        // shows when clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return this.ret.Data.Modilars.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAllData(ModilarListResult ret) {
        // Replaces the reference instead of merging, and notifyDataSetChanged rebinds every cell
        // from the new result.
        this.ret = ret;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }
}
