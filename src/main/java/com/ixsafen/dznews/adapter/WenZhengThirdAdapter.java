/*
 * Binds UploadContent items to rows that show a 4:3 thumbnail, the title, the creation time and,
 * for replied items, an outlined "已回复" badge in the app's theme color. The theme color is read
 * from the DataManager global cache once, in the constructor, and that one value is reused for
 * every row bound later. Each bind builds a fresh badge background, so rows do not share a
 * drawable.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.extra.UploadContent;

public class WenZhengThirdAdapter extends BaseRecyclerAdapter<UploadContent> {

    private String appColor;

    public WenZhengThirdAdapter(Context context, List<UploadContent> list) {
        super(context,list);
        // Read once per adapter, so a later change in the cache does not reach an adapter that
        // already exists.
        appColor = DataManager.getInstance(context).getGlobalCache().AppColor;
        // TextUtils.isEmpty covers both null and "", and the blue fallback gives Color.parseColor
        // in bindData a color string it can parse.
        if (TextUtils.isEmpty(appColor)) {
            appColor = "#0000ff";
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_wenzheng_third;
    }

    @Override
    public UploadContent getItemAtPosition(int position) {
        return super.getItemAtPosition(position);
    }

    @Override
    public void addList(List<UploadContent> list) {
        super.addList(list);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, UploadContent item) {
        SimpleDraweeView s = holder.getDraweeView(R.id.wenzheng_third_item_img);
        int height = s.getLayoutParams().height;
        // Same 4:3 sizing as the other list: a layout height of 60 gives a width of 80.
        int width = height * 4 / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        s.setLayoutParams(layoutParams);
        s.setImageURI(item.ImageFile);
        holder.getTextView(R.id.wenzheng_third_item_title).setText(item.Title);

        // CreateTime is shown exactly as the item carries it.
        holder.getTextView(R.id.wenzheng_third_item_time).setText(item.CreateTime);
        TextView reply = holder.getTextView(R.id.wenzheng_third_item_reply);
        // Only the value 1 shows the badge. Both branches set visibility because recycled holders
        // keep the state of the row they showed before, and GONE also frees the badge's space.
        if (item.IsReply == 1) { // 已回复
            GradientDrawable drawable = new GradientDrawable();
            // The corner radius and the stroke width of 2 are in pixels. The fill "#00FFFFFF" has
            // zero alpha, so only the colored outline is drawn.
            drawable.setCornerRadius(5);
            drawable.setStroke(2, Color.parseColor(appColor));
            drawable.setColor(Color.parseColor("#00FFFFFF"));
            reply.setBackgroundDrawable(drawable);
            reply.setText("已回复");
            reply.setVisibility(View.VISIBLE);
            reply.setTextColor(Color.parseColor(appColor));
        } else {
            reply.setVisibility(View.GONE);
        }
    }

    private String getTime(String createTime) {

        String time = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String currentTime = dateFormat.format(date);
        try {
            Date parse = dateFormat.parse(createTime);
            Date parse1 = dateFormat.parse(currentTime);
            long diff = parse1.getTime() - parse.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = diff / (1000 * 60 * 60);
            long minutes = diff / 60 * 1000;
            time = String.valueOf(hours);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time + "小时前";
    }
}
