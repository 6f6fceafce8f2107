/*
 * Binds news items into a single-layout list, with each row showing the item's date, an image
 * loaded through a Fresco controller, an optional colored tag and the title. The title is dimmed
 * to a read color when the item's data reports it has been read.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.TagTextView;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class VideoDetailAdapter extends BaseRecyclerAdapter<BaseNewsNode> {
    private int width;

    public VideoDetailAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
        init();
    }

    public VideoDetailAdapter(Context ctx) {
        super(ctx);
        init();
    }

    /**
     * Half the screen width after removing three 8dp gaps: on a 1080px screen at 3px per dp, (1080
     * - 72) / 2 = 504.
     */
    public void init() {
        width = (int) (UiUtils.getWidth(mContext) - 3f * UiUtils.dp2px(mContext, 8))
                / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.t_listitem_videodetail_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_videonews_ox_from).setText(item.getDate());

        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_videonews_ox_image);
        // Rows without an image URL skip loading, and setAutoPlayAnimations makes animated images
        // start once they load.
        if (item.getImageUrl() != null) {
            dv.setImageURI(item.getImageUrl());
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            dv.setController(controller);
        }

        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_videonews_ox_tag);
        tagView.setText(item.getFirstTag());
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                // INVISIBLE rather than GONE keeps the tag's space, so rows line up whether or not
                // they have a tag.
                tagView.setVisibility(View.INVISIBLE);
            } else {
                // A missing tag color is written back into the item's data as the default, so the
                // item itself changes and later binds find the color already set.
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                // One parsed color drives both the text and the border, and update() applies them.
                tagView.textColor(color)
                        .strokeColor(color)
                        .update();

                tagView.setVisibility(View.VISIBLE);
            }
        }

        TextView title = holder.getTextView(R.id.t_listitem_videonews_ox_title);
        title.setText(item.getTitle());

        // Both branches set the color on every bind, so a recycled row never keeps the previous
        // item's read state.
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }
}
