/*
 * Lays out a grid of navigation entries, each with a blurred image and a title, followed by a
 * final "MORE" cell, so the item count is the list size plus one. Colours and shapes are built
 * once in the constructor. onBindViewHolder sets the image height and sends each position to
 * setNormalItem, or to setMoreItem for the index equal to the list size. Both paths set every
 * background the other one changes, since holders are recycled between the two kinds. The adapter
 * is the click listener of each cell and passes the position stored in the cell's tag to the
 * registered OnItemClickListener.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

public class NineGridMenuAdapter extends RecyclerView.Adapter<NineGridMenuAdapter.NGViewholder> implements View.OnClickListener {

    private static final int ITEM_LIMIT = 8;
    private Context mContext;
    private List<NavigationItemWrapper> list;
    private boolean hasMore = false;

    private OnItemClickListener onItemClickListener;

    private GradientDrawable strokeShape, bgShape1, bgShape2;

    /**
     * totalWidth is the screen width less 40 dp, and each image height is derived from it.
     */
    private int white, noColor, strokeColor, bgColor, totalWidth;

    public NineGridMenuAdapter(Context mContext, List<NavigationItemWrapper> list) {
        this.mContext = mContext;
        this.list = list;
        if (list.size() > ITEM_LIMIT) {
            hasMore = true;
        }
        white = ContextCompat.getColor(mContext, R.color.ninegrid_banner_bg_up);
        noColor = ContextCompat.getColor(mContext, R.color.ninegrid_menu_bg);
        strokeColor = ContextCompat.getColor(mContext, R.color.ninegrid_title_bg);
        bgColor = ContextCompat.getColor(mContext, R.color.ninegrid_img_bg);
        // Pixel size of 1 dp, used as the unit for the stroke width, the corner value and the 40
        // dp deduction below.
        int itemWidth = (int) UiUtils.dp2px(mContext, 1);
        // With 1 dp equal to 3 pixels and a width of 1080, totalWidth is 1080 - 120 = 960.
        totalWidth = (int) (UiUtils.getWidth(mContext) - itemWidth * 40);

        // The stroke shape is built from white, the 1 dp width and strokeColor; bgShape1 and
        // bgShape2 differ only in colour and both use a 3 dp value.
        strokeShape = AppColorUtils.setGradientDrawable(0, white, itemWidth, strokeColor);
        bgShape1 = AppColorUtils.setGradientDrawable(itemWidth * 3, noColor);
        bgShape2 = AppColorUtils.setGradientDrawable(itemWidth * 3, bgColor);
    }

    @Override
    public NGViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.list_item_ninegrid_menu, parent, false);
        // The adapter handles all clicks and reads the position from the tag set while binding.
        view.setOnClickListener(this);
        NGViewholder holder = new NGViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NGViewholder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
        // One third of totalWidth, which is 320 in the example above.
        int height = totalWidth / 3;
        layoutParams.height = height;
        holder.img.requestLayout();
        if (position < list.size()) {
            setNormalItem(holder, position);
        } else if (position == list.size()) {
            setMoreItem(holder, position);
        }
    }

    private void setNormalItem(NGViewholder holder, int position) {
        NavigationItemWrapper model = list.get(position);
        // The tag is set in both item paths because onClick casts it to int.
        holder.itemView.setTag(position);
        holder.stroke.setBackgroundDrawable(strokeShape);
        holder.title.setBackgroundColor(strokeColor);
        holder.bg.setBackgroundDrawable(bgShape1);
        if (!TextUtils.isEmpty(model.getData().ImgUrl)) {
            // Loads the image with three blur iterations of radius 3.
            showUrlBlur(holder.img, model.getData().ImgUrl, 3, 3);
        } else {
            // A missing URL clears the image so a recycled cell does not keep an old picture.
            holder.img.setImageURI((Uri) null);
        }

        // Same rule as the recommend row: a title of more than five characters becomes its first
        // four plus "...".
        if (TextUtils.isEmpty(model.getTitle()) || model.getTitle().length() <= 5) {
            holder.title.setText(model.getTitle());
        } else {
            holder.title.setText(model.getTitle().substring(0, 4) + "...");
        }
    }

    private void setMoreItem(NGViewholder holder, int position) {
        holder.itemView.setTag(position);
        // Overrides the stroke, title and background colours that setNormalItem may have left on a
        // recycled holder.
        holder.bg.setBackgroundDrawable(bgShape2);
        holder.img.setImageURI((Uri) null);
        holder.title.setText("MORE");
        holder.title.setBackgroundColor(white);
        holder.stroke.setBackgroundColor(white);
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    class NGViewholder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView title;
        View stroke;
        View bg;

        public NGViewholder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.menu_item_img);
            title = (TextView) itemView.findViewById(R.id.menu_item_title);
            stroke = itemView.findViewById(R.id.menu_item_stroke);
            bg = itemView.findViewById(R.id.menu_item_bg);
        }
    }

    /**
     * Builds a Fresco request whose postprocessor box-blurs the decoded image, plus a controller
     * that replaces the view's current one through setOldController. Any exception while parsing
     * or building is printed, and the view keeps its previous controller.
     */
    private void showUrlBlur(SimpleDraweeView draweeView, String url, int iterations, int blurRadius) {
        try {
            Uri uri = Uri.parse(url);
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                            .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                            .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
