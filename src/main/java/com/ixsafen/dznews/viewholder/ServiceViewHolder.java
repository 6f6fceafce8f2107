/*
 * Caches a row's image view and text view, found by id once in the constructor, so an adapter can
 * fill them per item without searching the layout again.
 */
package com.ixsafen.dznews.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

public class ServiceViewHolder extends RecyclerView.ViewHolder{
    public SimpleDraweeView img;
    public TextView txt;
    public ServiceViewHolder(View itemView) {
        super(itemView);
        img = (SimpleDraweeView) itemView.findViewById(R.id.service_item_list_img);
        txt = (TextView) itemView.findViewById(R.id.service_item_list_txt);
    }
}
