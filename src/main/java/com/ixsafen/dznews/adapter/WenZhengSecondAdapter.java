/*
 * Shows a list of SubDepResult entries, passed in at construction, as rows of the
 * list_item_wenzheng_second layout. Every row gets the same layout, and bindData loads the entry's
 * ImageFile into the drawee view and its Title into the text view.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.model.ui.SubDepResult;

public class WenZhengSecondAdapter extends BaseRecyclerAdapter<SubDepResult> {

    public WenZhengSecondAdapter(Context context, List<SubDepResult> list) {
        super(context,list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_wenzheng_second;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, SubDepResult item) {

        holder.getDraweeView(R.id.wenzheng_second_item_img).setImageURI(item.ImageFile);
        holder.getTextView(R.id.wenzheng_second_item_title).setText(item.Title);
        holder.getView(R.id.wenzheng_second_item_line);
    }

}
