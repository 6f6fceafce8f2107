/*
 * Binds reply items to a list row showing avatar, name, time, content and source title, using the
 * shared BaseRecyclerAdapter. The constructor prepares an HTML label coloured with the app colour,
 * and bindData puts it in front of each reply's comment text.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.push.ReplyItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class MessageReplyAdapter extends BaseRecyclerAdapter<ReplyItem> {

    /**
     * Template whose {appColor} placeholder is replaced once in the constructor.
     */
    private String HTML = "<font color='{appColor}'>回复：</font>";

    public MessageReplyAdapter(Context ctx) {
        super(ctx);
        String appColor =  DataManager.getInstance(ctx).getGlobalCache().AppColor;
        // Falls back to the app_color resource when the global cache holds no colour.
        if(TextUtils.isEmpty(appColor)){
            appColor =  AppColorUtils.getStringColorByRes(ctx, R.color.app_color);
        }
        HTML = HTML.replace("{appColor}", appColor);
    }

    public MessageReplyAdapter(Context ctx, List<ReplyItem> list) {
        this(ctx);
        // Stores the given list in the base class field after the colour label is built.
        mList = list;
    }

    @Override
    public ReplyItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_message_reply_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, ReplyItem item) {
        holder.getDraweeView(R.id.replyAvatar).setImageURI(item.UserHead);
        holder.getTextView(R.id.replyName).setText(item.UserName);
        holder.getTextView(R.id.replyTime).setText(item.ReplyTime);
        // The comment text is joined after the label and parsed as HTML together with it, so any
        // markup in the text is interpreted too.
        holder.getTextView(R.id.replyContent).setText(Html.fromHtml(HTML+item.CommentText));
        holder.getTextView(R.id.replySourceTxt).setText("原文："+item.Title);
    }
}
