/*
 * Shows a list of media entries from a ModilarListResult in a RecyclerView, one card per entry in
 * ret.Data.Modilars. Each card has a background image, an icon, a title, an intro and an optional
 * count. The constructor fixes the background height once from the screen width, and every bind
 * applies it. onBindViewHolder stores the position as the item view's tag, and the holder's click
 * handler reads it back to report the position to the registered OnItemClickListener. addData
 * swaps the whole result and redraws everything.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Background image height, computed once in the constructor and reused for every card.
     */
    private int height = 0;
    private ModilarListResult ret;
    private Context context;

    public MediaAdapter(Context context, ModilarListResult ret) {
        this.context = context;
        this.ret = ret;
        // Screen width minus 14, halved; for a width of 1080 this gives (1080 - 14) / 2 = 533.
        height = (int) (( UiUtils.getWidth(context) - 14f) / 2f);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the result rather than appending to it, then asks for a full rebind.
     */
    public void addData(ModilarListResult ret) {
        this.ret = ret;
        this.notifyDataSetChanged();
    }

    @Override
    public MediaAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_media, parent, false);
        MediaViewHolder holder = new MediaViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        SimpleDraweeView bg = holder.img_bg;
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        // Recycled holders may carry an older height, so the cached value is set on each bind.
        layoutParams.height = height;
        bg.requestLayout();
        CarouselNews data = ret.Data.Modilars.get(position);
        bg.setImageURI(data.BackGroundUrl);
        holder.img_ic.setImageURI(data.ImgUrl);
        holder.textView_title.setText(data.Title);
        // An empty or null intro clears the text so a recycled holder does not keep the previous
        // entry's intro.
        if (!TextUtils.isEmpty(data.Meno)) {
            holder.textView_intro.setText(data.Meno);
        } else {
            holder.textView_intro.setText("");
        }
        // A count of zero hides the label with INVISIBLE, which keeps its space in the layout.
        if(data.SubModilars != 0L) {
            holder.textView_num.setVisibility(View.VISIBLE);
            holder.textView_num.setText(getInfoNums(data.SubModilars)+" " + "家入驻");
        }else {
            holder.textView_num.setVisibility(View.INVISIBLE);
        }
        // onClick reads this tag as the position, so it must be set on every bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ret.Data.Modilars.size();
    }

    /**
     * Shortens a count: below 10000 it is shown as is, from 10000 up to 999999 as the digits above
     * the last four plus "w+", and otherwise as "99w+". For example, 123456 drops its last four
     * digits to give "12w+".
     */
    private String getInfoNums(long old){
        String newInfoNums = "";
        if(old < 10000){ // <10000
            newInfoNums = String.valueOf(old);
        } else if(old >= 10000 && old < 1000000){ // 10000-1000000
            String oldStr = String.valueOf(old);
            int oldStrLen = oldStr.length();
            newInfoNums = oldStr.substring(0, oldStrLen-4) + "w+";
        } else {
            newInfoNums = "99w+";
        }
        return newInfoNums;
    }

    class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SimpleDraweeView img_bg;
        SimpleDraweeView img_ic;
        TextView textView_title;
        TextView textView_intro;
        TextView textView_num;

        MediaViewHolder(View itemView) {
            super(itemView);
            img_bg = (SimpleDraweeView) itemView.findViewById(R.id.media_item_bg);
            img_ic = (SimpleDraweeView) itemView.findViewById(R.id.media_item_icon);
            textView_intro = (TextView) itemView.findViewById(R.id.media_item_intro);
            textView_title = (TextView) itemView.findViewById(R.id.media_item_title);
            textView_num = (TextView) itemView.findViewById(R.id.media_item_info);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemClickListener(v, (int) v.getTag());
            }
        }
    }

    /**
     * Receives the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(View v, int position);
    }
}
