/*
 * Caches a row's image view, title text view and one further view, each found by id in the
 * constructor, so binding code can reuse them instead of searching the layout on every bind.
 */
package com.ixsafen.dznews.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

public class WeiXinViewHolder extends RecyclerView.ViewHolder{
    public SimpleDraweeView img;
    public TextView title;
    public View view;
    public WeiXinViewHolder(View itemView) {
        super(itemView);
        img = (SimpleDraweeView) itemView.findViewById(R.id.weixin_item_img);
        title = (TextView) itemView.findViewById(R.id.weixin_item_title);
        view = itemView.findViewById(R.id.weixin_item_line);
    }
}
