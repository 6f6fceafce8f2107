/*
 * Shows a horizontal row of square navigation tiles followed by one extra "more" tile, so the item
 * count is always the list size plus one. The constructor derives the corner radius, margin and
 * tile size from the screen once, and onBindViewHolder applies them. Each bind chooses between a
 * normal tile and the trailing more tile by comparing the position with the list size. The adapter
 * itself is the click listener of every item view and reports the position stored in the view's
 * tag to the registered OnItemClickListener.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

public class NewsBRecommendAdapter extends RecyclerView.Adapter<NewsBRecommendAdapter.NewsBRecommendViewHolder> implements View.OnClickListener {

    private List<NavigationItemWrapper> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * shape1 backs normal tiles and shape2 backs the trailing more tile.
     */
    private GradientDrawable shape1, shape2;

    public NewsBRecommendAdapter(Context mContext, List<NavigationItemWrapper> list) {
        this.mContext = mContext;
        this.list = list;
        int corners = (int) UiUtils.dp2px(mContext, 5);
        shape1 = AppColorUtils.setGradientDrawable(corners, ContextCompat.getColor(mContext, R.color.news_b_recommend_bg));
        shape2 = AppColorUtils.setGradientDrawable(corners, ContextCompat.getColor(mContext, R.color.ninegrid_img_bg));

        // The margin is twice the 5 dp corner radius in pixels.
        padding = corners * 2;
        // Sizes tiles so that about three and a half fit across the screen after four margins. If
        // dp2px returns 15 and the width is 1080, padding is 30 and imageSize is (1080 - 120) /
        // 3.5 = 274.
        imageSize = (int) ((UiUtils.getWidth(mContext) - padding * 4) / 3.5);
    }

    @Override
    public NewsBRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.imageindicator_newsb_item_layout, parent, false);
        // Every item view shares this adapter as its listener; the position comes from the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        NewsBRecommendViewHolder holder = new NewsBRecommendViewHolder(view);
        return holder;
    }

    private int imageSize;
    private int padding;

    @Override
    public void onBindViewHolder(NewsBRecommendViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        holder.img.requestLayout();

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mainLayout.getLayoutParams();
        // The last tile, at index list.size(), also gets a right margin so the row ends with the
        // same gap it starts with.
        if (position == list.size()) {
            params.setMargins(padding, 0, padding, 0);
        } else {
            params.setMargins(padding, 0, 0, 0);
        }
        holder.mainLayout.setLayoutParams(params);
        holder.mainLayout.requestLayout();

        holder.itemView.setTag(position);
        // Index list.size() has no backing element, so it is drawn as the more tile with a cleared
        // image and title.
        if (position == list.size()) { // more
            holder.more.setVisibility(View.VISIBLE);
            holder.bg.setBackgroundDrawable(shape2);
            holder.img.setImageURI((String) null);
            holder.title.setText("");
        } else {
            holder.more.setVisibility(View.INVISIBLE);
            holder.bg.setBackgroundDrawable(shape1);
            NavigationItemWrapper data = list.get(position);
            if (!TextUtils.isEmpty(data.getData().ImgUrl)) {
                holder.img.setImageURI(data.getData().ImgUrl);
            } else {
                // Clears the image so a recycled holder does not show the previous tile's picture.
                holder.img.setImageURI((String) null);
            }

            // Titles of up to five characters are shown whole; longer ones keep four characters
            // plus "...", so a six-character title shows four characters then the ellipsis.
            if (TextUtils.isEmpty(data.getTitle()) || data.getTitle().length() <= 5) {
                holder.title.setText(data.getTitle());
            } else {
                holder.title.setText(data.getTitle().substring(0, 4) + "...");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the more tile.
        return list.size() + 1;
    }

    /**
     * Replaces the list and rebinds all tiles.
     */
    public void setData(List<NavigationItemWrapper> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取position  实现回调
        if (onItemClickListener != null) {
            onItemClickListener.onClickListener(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(View v, int position);
    }

    class NewsBRecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView more;
        public SimpleDraweeView img;
        public View bg;
        public View mainLayout;

        public NewsBRecommendViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.news_b_recommend_title);
            more = (TextView) itemView.findViewById(R.id.news_b_recommend_more);
            img = (SimpleDraweeView) itemView.findViewById(R.id.news_b_recommend_img);
            bg = itemView.findViewById(R.id.news_b_recommend_bg);
            mainLayout = itemView.findViewById(R.id.itemMain);
        }
    }
}
