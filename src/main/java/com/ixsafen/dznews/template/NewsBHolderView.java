/*
 * Builds and fills one page of a carousel banner for a CarouselNews item. createView inflates the
 * page layout, caches its image, title and background views, and precomputes the corner radius and
 * the two gradient colours. UpdateUI then reuses those cached values to load the image through
 * Fresco, size it from the screen width and rate, optionally round it and paint a rounded gradient
 * background, and attach a click handler. createView must run before UpdateUI, because UpdateUI
 * reads the fields it sets.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

public class NewsBHolderView implements Holder<CarouselNews> {

    private SimpleDraweeView mImage;
    private TextView         mTitle;
    private View             mItemView;
    private View             mBg;
    /**
     * Width-to-height ratio of the image: its height is the screen width divided by this value.
     */
    private float            rate;
    /**
     * When true, UpdateUI rounds the image and gives the background a rounded gradient; the
     * one-argument constructor leaves it false.
     */
    private boolean          haveRadius = false;
    private float            radiu;
    private int              color_up, color_down;
    private float[]          radius;                   	//有4个角的数组，每个角用两个值表示
    private int[]            colors;                   	//渐变色颜色数组
    private IOnItemClick     click;

    public NewsBHolderView(float rate) {
        this.rate = rate;
    }

    public NewsBHolderView(float rate, boolean haveRadius) {
        this.rate = rate;
        this.haveRadius = haveRadius;
    }

    @Override
    public View createView(Context context) {
        mItemView = LayoutInflater.from(context).inflate(R.layout.imageindicator_newsb_item_layout2, null);
        mImage = (SimpleDraweeView) mItemView.findViewById(R.id.ivHeadImg);
        mTitle = (TextView) mItemView.findViewById(R.id.tvTitle);
        mBg = mItemView.findViewById(R.id.rlBg);
        // Corner radius in pixels; UpdateUI also derives the image's side margin from it.
        radiu = UiUtils.dp2px(context, 3);
        color_up = ContextCompat.getColor(context, R.color.ninegrid_banner_bg_up);
        color_down = ContextCompat.getColor(context, R.color.ninegrid_banner_bg_down);
        return mItemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final CarouselNews data) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(data.ImgUrl)
                .setAutoPlayAnimations(true)
                .build();
        mImage.setController(controller);
        // radiu/3 is the pixel size of one of the three units passed to dp2px, so the image is 20
        // such units narrower than the screen; for example radiu 9 on a 1080 screen gives 1080 -
        // 60 = 1020.
        mImage.getLayoutParams().width = (int) (UiUtils.getWidth(context) - 20 * (radiu / 3));
        // Height uses the full screen width, not the narrowed width: width 1080 and rate 2 give
        // 540.
        mImage.getLayoutParams().height = (int) (UiUtils.getWidth(context) / rate);
        mImage.requestLayout();
        mTitle.setText(data.Title);
        if (haveRadius) {
            // 专门用来处理圆角的类是RoundingParams
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(radiu);
            // Rounding here paints this colour outside the rounded corners, so the corners show
            // white.
            roundingParams.setOverlayColor(ContextCompat.getColor(context, R.color.white));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            // A new hierarchy is built on every update and replaces whatever hierarchy the view
            // had before.
            mImage.setHierarchy(hierarchy);
            radius = new float[]{radiu, radiu, radiu, radiu, radiu, radiu, radiu, radiu};
            colors = new int[]{color_up, color_down};
            mBg.setBackgroundDrawable(AppColorUtils.setGradientDrawable(radius, colors));
        }
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optional listener gets the position first, then the matcher handles the
                // item's data whether or not a listener is set.
                if (click != null) {
                    click.itemClick(position);
                }
                UITemplateMatcher.getInstance().handleItemOnclick(context, data);
            }
        });
    }

    /**
     * Callback that receives the carousel position of a tapped page.
     */
    public interface IOnItemClick {
        void itemClick(int position);
    }
}
