/*
 * Shows service entries in a recycler list capped at eight cells. When the list given to the
 * constructor holds more than eight entries, the first seven cells show real entries and the
 * eighth becomes a fixed "more" cell. Each cell's position is stored as its view tag during
 * binding, and onClick hands that position and the more-flag to the listener so it can tell a real
 * entry from the "more" cell.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.viewholder.ServiceViewHolder;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.ui.ServiceResult;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Set only in the constructor, from the list's size at that moment.
     */
    private boolean hasMore = false;
    private List<ServiceResult> list = new ArrayList<ServiceResult>();

    private static final int ITEM_LIMIT = 8;

    private OnItemClickListener onItemClickListener;

    public ServiceAdapter(Context context, List<ServiceResult> list) {
        this.context = context;
        this.list = list;

        // Example: 12 entries give hasMore true and 8 cells (7 entries plus "more"); exactly 8
        // entries give false and all 8 cells show entries.
        if (this.list.size() > ITEM_LIMIT)
            this.hasMore = true;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_service, parent, false);
        // The adapter itself listens on every cell; onClick reads the position back from the tag
        // written in onBindViewHolder.
        view.setOnClickListener(this);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        if (this.hasMore) {
            if (position < ITEM_LIMIT - 1) {
                ServiceResult item = list.get(position);
                holder.img.setImageURI(item.ImgUrl);
                holder.txt.setText(item.Title);
                holder.itemView.setTag(position);
            } else if (position == ITEM_LIMIT - 1) {
                holder.img.setImageResource(R.mipmap.more);
                holder.txt.setText("更多");
                holder.itemView.setTag(position);
            }
        } else {
            ServiceResult item = list.get(position);
            holder.img.setImageURI(item.ImgUrl);
            holder.txt.setText(item.Title);
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // Positions never exceed ITEM_LIMIT - 1 = 7, so with hasMore the last cell is always the
        // "more" cell.
        int count = this.list.size();
        if (count > ITEM_LIMIT)
            count = ITEM_LIMIT;
        return count;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, (int) v.getTag(), this.hasMore);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position, boolean hasMore);
    }
}
