/*
 * A RecyclerView view holder that only passes its item view to the base class.
 */
package com.ixsafen.dznews.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseBindingViewHolder extends RecyclerView.ViewHolder{

    public BaseBindingViewHolder(View itemView) {
        super(itemView);
    }

}
