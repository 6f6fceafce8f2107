/*
 * A RelativeLayout that inflates a layout holding two left views and two right views and sets a
 * background image on each pair. The images come from the leftImage and rightImage XML attributes,
 * or from default mipmaps. Each view is stretched to the width from UiUtils.getWidth, and each
 * view's animation starts in the constructor. The setters later swap a pair's image, but the views
 * are found only by the two-argument constructor, so the setters rely on it having run.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.UiUtils;

public class HorizontalLinearlayout extends RelativeLayout {

    /**
     * viewOne and viewTwo share the left image. viewThree and viewFour share the right image.
     */
    private View viewOne,viewTwo;
    private View viewThree,viewFour;

    public HorizontalLinearlayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from XML with attributes.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public HorizontalLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hroizontal_layout, this);
        viewOne = findViewById(R.id.viewLeftOne);
        viewTwo = findViewById(R.id.viewLeftTwo);
        viewThree = findViewById(R.id.viewRightOne);
        viewFour = findViewById(R.id.viewRightTwo);
        // Both resource ids are read before recycle() returns the TypedArray to its pool.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalView);

        int id = typedArray.getResourceId(R.styleable.HorizontalView_leftImage, R.mipmap.main_mine_wave);
        int idTwo = typedArray.getResourceId(R.styleable.HorizontalView_rightImage, R.mipmap.main_mine_wave_back);
        typedArray.recycle();
        viewOne.setBackgroundResource(id);
        viewTwo.setBackgroundResource(id);
        viewThree.setBackgroundResource(idTwo);
        viewFour.setBackgroundResource(idTwo);

        // UiUtils.getWidth is cast to int, so any fraction is dropped. requestLayout makes each
        // new width take effect.
        viewOne.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        viewOne.requestLayout();
        viewTwo.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        viewTwo.requestLayout();
        viewThree.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        viewThree.requestLayout();
        viewFour.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        viewFour.requestLayout();
        //加载Left动画
        Animation animLeftOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_left);
        // Each view loads its own Animation instance instead of sharing one object.
        Animation animLeftTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_left);

        viewOne.startAnimation(animLeftOne);
        viewTwo.startAnimation(animLeftTwo);
        //加载右移动画
        Animation animRithtOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_right);
        Animation animRightTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_right);
        viewThree.startAnimation(animRithtOne);
        viewFour.startAnimation(animRightTwo);
    }

    /**
     * Both left views take the same resource id.
     */
    public void setImageResourceOne(int id){
        viewOne.setBackgroundResource(id);
        viewTwo.setBackgroundResource(id);
    }

    /**
     * Both right views take the same resource id.
     */
    public void setImageResourceTwo(int id){
        viewThree.setBackgroundResource(id);
        viewFour.setBackgroundResource(id);
    }



}
