/*
 * Binds rows that each hold up to two video cards side by side. The left card comes from the list
 * item, and the right card comes from the item's itemData when that is a BaseNewsNode. Both image
 * views are sized from a width computed once at construction, and each memo line falls back to its
 * title. Each card gets its own click listener, which passes that card's news node to
 * UITemplateMatcher.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class VideoDoubleAdapter extends BaseRecyclerAdapter<BaseNewsNode> {
    private int width;

    public VideoDoubleAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
        init();
    }

    public VideoDoubleAdapter(Context ctx) {
        super(ctx);
        init();
    }

    /**
     * Two cards per row with 8dp at both outer edges and between them: screen width minus three
     * gaps, halved. A 1080px screen at 3px per dp gives (1080 - 72) / 2 = 504px.
     */
    private void init() {
        width = (int) (UiUtils.getWidth(mContext) - 3f * UiUtils.dp2px(mContext, 8))
                / 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.t_listitem_videodouble;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, BaseNewsNode item) {

        holder.getTextView(R.id.t_listitem_videonews_title_one).setText(item.getTitle());
        TextView menoOne = holder.getTextView(R.id.t_listitem_videonews_memo_one);
        // An empty or null memo repeats the title, so the line is never blank.
        if (TextUtils.isEmpty(item.getMeno())) {
            menoOne.setText(item.getTitle());
        } else {
            menoOne.setText(item.getMeno());
        }

        SimpleDraweeView videoOne = holder.getDraweeView(R.id.t_listitem_videonews_image_one);
        SimpleDraweeView videoTwo = holder.getDraweeView(R.id.t_listitem_videonews_image_two);
        // Height is 0.5625 of the width, a 16:9 frame: 504px wide gives 283px after truncation.
        // Both views are resized on every bind, and requestLayout makes the new size take effect.
        videoOne.getLayoutParams().width = width;
        videoOne.getLayoutParams().height = (int) (width * 0.5625);
        videoOne.requestLayout();
        videoTwo.getLayoutParams().width = width;
        videoTwo.getLayoutParams().height = (int) (width * 0.5625);
        videoTwo.requestLayout();

        if (item.getImageUrl() != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            videoOne.setController(controller);
        } else {
            // Clearing the image keeps a recycled row from showing the previous item's picture.
            videoOne.setImageURI((String) null);
        }

        // The second card appears only when itemData is a BaseNewsNode; otherwise it is GONE and
        // the row shows the left card alone.
        if (item.data.itemData != null && (item.data.itemData instanceof BaseNewsNode)) {
            holder.getView(R.id.rlVideoTwo).setVisibility(View.VISIBLE);

            BaseNewsNode newsTwo = (BaseNewsNode) item.data.itemData;
            holder.getTextView(R.id.t_listitem_videonews_title_two).setText(newsTwo.getTitle());
            TextView menoTwo = holder.getTextView(R.id.t_listitem_videonews_memo_two);
            if (TextUtils.isEmpty(newsTwo.getMeno())) {
                menoTwo.setText(newsTwo.getTitle());
            } else {
                menoTwo.setText(newsTwo.getMeno());
            }

            if (newsTwo.getImageUrl() != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(newsTwo.getImageUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                videoTwo.setController(controller);
            }

            // Listeners are replaced on every bind so that a recycled card opens the node it now
            // shows.
            holder.getView(R.id.rlVideoTwo).setOnClickListener(new OnVideoClick(newsTwo));
        } else
            holder.getView(R.id.rlVideoTwo).setVisibility(View.GONE);

        holder.getView(R.id.rlVideoOne).setOnClickListener(new OnVideoClick(item));

    }

    /**
     * Opens one news node through UITemplateMatcher using the outer adapter's context, passing
     * false as the last argument.
     */
    class OnVideoClick implements View.OnClickListener {

        BaseNewsNode news;

        public OnVideoClick(BaseNewsNode news) {
            this.news = news;
        }


        @Override
        public void onClick(View v) {
            UITemplateMatcher.getInstance().handleItemOnclick(mContext, news, false);
        }
    }

}
