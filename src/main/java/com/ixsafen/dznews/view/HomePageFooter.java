/*
 * Builds a horizontal footer with one equal-width tab for each footer column in the global cache.
 * With no listener, a tap opens that column directly. Once setOnTabSelectedListener has been
 * called, a tap goes through select, which recolours the tabs and notifies the listener.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;

/**
 * 底部栏目:每个底部栏目一个标签;没有监听时点击打开该栏目
 */
public class HomePageFooter extends LinearLayout {
    private final List<CarouselNews> columns;
    private final int selectedColor;
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(int index, CarouselNews column);
    }

    public HomePageFooter(Context context) {
        super(context);
        GlobalCache cache = DataManager.getInstance(context).getGlobalCache();
        columns = cache.Footers;
        // An empty app color falls back to the app_color resource; otherwise the cached string is
        // parsed as a color.
        selectedColor = TextUtils.isEmpty(cache.AppColor) ? getResources().getColor(R.color.app_color) : Color.parseColor(cache.AppColor);
        setOrientation(HORIZONTAL);
        // A null footer list creates no tabs.
        for (int i = 0; columns != null && i < columns.size(); i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(columns.get(i).Title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        UITemplateMatcher.getInstance().handleItemOnclick(getContext(), columns.get(index));
                    } else {
                        select(index);
                    }
                }
            });
            // Zero width with weight 1 splits the width equally; e.g. four tabs each get a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only the tab at index gets selectedColor and the others get the normal color; a listener
     * must already be set because it is called unconditionally, and index must be within the
     * columns.
     */
    public void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? selectedColor : getResources().getColor(R.color.tab_text_normal));
        }
        listener.onTabSelected(index, columns.get(index));
    }
}
