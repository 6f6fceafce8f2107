/*
 * Full-screen image viewer: a black ViewPager pages through the file paths in the "imgArr" string
 * array extra. It creates one image view per page when the pager asks for it and removes that view
 * when the page is dropped. The pager opens on the "index" extra (default 0), and a tap on any
 * image finishes the activity.
 */
package com.ixsafen.dznews.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 看大图:左右滑动浏览本地图片(extra imgArr 路径, index 先显示的一张),点一下关闭
 */
public class PhotoBrowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous adapter can read it; getCount returns its length.
        final String[] images = getIntent().getStringArrayExtra("imgArr");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(PhotoBrowActivity.this);
                // FIT_CENTER keeps the whole picture visible at its own aspect ratio, with the
                // black background filling the rest.
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image.setImageURI(Uri.fromFile(new File(images[position])));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after the adapter is set so the pager knows the page count; ViewPager clamps an
        // index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }
}
