/*
 * Opens one column. It reads the CarouselNews in the "carouse" extra, puts its title on the bar,
 * and asks UITemplateMatcher for a view built from that column's template, which goes into the
 * content frame.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import mobile.xinhuamm.model.CarouselNews;

/**
 * 打开一个栏目:按栏目的模板显示它的内容
 */
public class NavigatorViewToActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator_view);
        // The extra must be present, because carouse.Title is read on the next line with no null
        // check.
        CarouselNews carouse = (CarouselNews) getIntent().getSerializableExtra("carouse");
        setTitleBar(R.id.navigator_title_bar, carouse.Title);
        View template = UITemplateMatcher.getInstance().createTemplateView(this, carouse, lifeCycle);
        // When the matcher returns null, nothing is added and the frame stays empty under the
        // title bar.
        if (template != null) {
            ((FrameLayout) findViewById(R.id.navigator_content)).addView(template);
        }
    }
}
