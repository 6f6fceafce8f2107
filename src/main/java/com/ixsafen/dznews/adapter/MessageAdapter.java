/*
 * Recycler adapter for push messages. Every row uses list_item_message_layout and shows only the
 * item's PushContent in messageContent.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.push.PushItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * 推送消息列表
 */
public class MessageAdapter extends BaseRecyclerAdapter<PushItem> {

    /**
     * Only the context is passed; no starting list is given here.
     */
    public MessageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_message_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, PushItem item) {
        holder.getTextView(R.id.messageContent).setText(item.PushContent);
    }
}
