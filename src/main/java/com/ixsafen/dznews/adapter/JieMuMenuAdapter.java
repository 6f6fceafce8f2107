/*
 * Shows a column of menu labels and marks one of them as selected. The selection lives in
 * currentIndex. It changes either through the click listener installed in the constructor or
 * through setCurrentIndex, and both redraw every row. bindData draws the selected row with top,
 * bottom and left lines, tinting the left line with the app color. All other rows get only a right
 * line.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ScreenDisPlaySizeUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class JieMuMenuAdapter extends BaseRecyclerAdapter<String> {
    private String appColor;
    private int width;
    /**
     * Starts at 3, so no row looks selected until the list has at least four items or the index is
     * changed.
     */
    public int currentIndex = 3;// 选中索引

    public JieMuMenuAdapter(Context ctx) {
        super(ctx);
        // Screen width minus 20dp converted to pixels. For example, if 20dp converts to 60px on a
        // 1080px screen, width is 1020.
        width = ScreenDisPlaySizeUtils.width(ctx);
        width = (int) (width - UiUtils.dp2px(ctx, 20));
        appColor = DataManager.getInstance(ctx).getGlobalCache().AppColor;
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void itemClick(int position, Object item) {
                // A full notifyDataSetChanged is needed because the previously selected row must
                // lose its lines as well.
                currentIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    public void setCurrentIndex(int i) {
        currentIndex = i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.jiemu_menu_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, String item) {
        TextView tvMenuTitle = holder.getTextView(R.id.tvMenuTitle);
        tvMenuTitle.setText(item);
        View vTopLine = holder.getView(R.id.vTopLine);
        View vBottomLine = holder.getView(R.id.vBottomLine);
        View vRightLine = holder.getView(R.id.vRightLine);
        View vLeftLine = holder.getView(R.id.vLeftLine);

        // All four line visibilities are set in both branches, so a recycled view never keeps
        // lines from its previous state.
        if (currentIndex != position) {
            vTopLine.setVisibility(View.GONE);
            vRightLine.setVisibility(View.VISIBLE);
            vBottomLine.setVisibility(View.GONE);
            vLeftLine.setVisibility(View.GONE);
        } else {
            vTopLine.setVisibility(View.VISIBLE);
            vRightLine.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.VISIBLE);
            vLeftLine.setVisibility(View.VISIBLE);
            // If appColor is empty, the left line keeps the background from the layout.
            if (!TextUtils.isEmpty(appColor)) {
                vLeftLine.setBackgroundColor(Color.parseColor(appColor));
            }
        }

    }

}
