/*
 * Shows quiz strings as one text row each, and tints the row whose position equals the static
 * currentItem with the app theme color while every other row uses the regular item-name color.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;

public class QuizListAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Static, so one selected position is shared by every instance of this adapter; -1 matches no
     * row, so nothing is highlighted until a caller sets it.
     */
    public static int currentItem = -1;
    // 存储app主题颜色
    private int color;

    public QuizListAdapter(Context ctx, List<String> list) {
        super(ctx, list);

        // The cached AppColor string wins when it is non-empty and is read only once, here, so a
        // later theme change needs a new adapter; otherwise the color resource is used.
        String appColor = DataManager.getInstance(ctx).getGlobalCache().AppColor;
        if (TextUtils.isEmpty(appColor))
            color = ContextCompat.getColor(mContext, R.color.app_color);
        else
            color = Color.parseColor(appColor);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_quiz;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, String item) {
        TextView textView = holder.getTextView(R.id.quiz_list_item_txt);
        textView.setText(item);
        if (position == currentItem)
            textView.setTextColor(color);
        else
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.wenzheng_item_name));
    }
}
