/*
 * Feeds UploadContentListItem records into a recycler list, where every row uses the same layout.
 * getItemViewType and getItemLayoutId map each position to the t_listitem_wenzheng row. bindData
 * fills that row only for items whose DisplayMode is "DNWS301", setting title, user name, upload
 * time, text, avatar and a nine-cell image grid. The constructor works out atlasWidth once from
 * the screen width.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.extra.UploadContentItemPhoto;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * 问政列表adapter
 */

public class WenZhengListAdapter extends BaseRecyclerAdapter<UploadContentListItem> {


    /**
     * One third of the width left after two list paddings and two 5dp gaps. For example, a 1080px
     * screen, 30px padding and 15px for 5dp give (1080 - 60 - 30) / 3 = 330.
     */
    private float atlasWidth = 0;

    public WenZhengListAdapter(Context ctx) {
        super(ctx);
        atlasWidth = (UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding) * 2f
                - UiUtils.dp2px(ctx, 5) * 2f) / 3f;
    }

    @Override
    public UploadContentListItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void addList(boolean bIsReset, List<UploadContentListItem> list) {
        super.addList(bIsReset, list);
    }

    @Override
    public int getItemViewType(int position) {
        UploadContentListItem map = getItem(position);
        // Both branches return 22, so every row uses the same layout; a null DisplayMode throws
        // NullPointerException here.
        if (map.DisplayMode.equals("DNWS301")) {
            return 22;
        }
        return 22;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 22:
                return R.layout.t_listitem_wenzheng;
        }
        // Any view type other than 22 gets -1.
        return -1;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, UploadContentListItem item) {
        // Rows with any other DisplayMode are not filled in by this adapter.
        if (item.DisplayMode.equals("DNWS301")) {
            initT_ListItem_BaseNews_WenZheng(holder, item);
        }
    }

    /**
     * 绑定问政的list
     */
    private void initT_ListItem_BaseNews_WenZheng(RecyclerViewHolder holder, UploadContentListItem item) {
        holder.getTextView(R.id.list_item_wenzheng_title).setText(item.Title);
        holder.getTextView(R.id.list_item_wenzheng_name).setText(item.UserName);
        holder.getTextView(R.id.list_item_wenzheng_time).setText(item.UploadTime);
        holder.getTextView(R.id.list_item_wenzheng_info).setText(item.UploadContent);
        holder.getDraweeView(R.id.list_item_wenzheng_advert).setImageURI(item.UserAvatar);
        // Copies ContentImage into a fresh list before passing it to the grid; a null ContentImage
        // throws NullPointerException in the loop.
        List<UploadContentItemPhoto> imageModels = new ArrayList<>();
        for (UploadContentItemPhoto itemPhoto : item.ContentImage) {
            imageModels.add(itemPhoto);
        }
        NineGridlayout nineGridlayout = (NineGridlayout) holder.getView(R.id.list_item_wenzheng_imgs);
        nineGridlayout.setGap(14);
        nineGridlayout.setImagesData(imageModels);
    }


}
