/*
 * Subclass of the uibase holder adding no behavior, so this package's adapters can create and bind
 * a local holder type.
 */
package com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter;

import android.view.View;

/**
 * 即 uibase 的 RecyclerViewHolder
 */
public class RecyclerViewHolder extends mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
