/*
 * Shows a list of strings as rounded, outlined items and draws the one at currentCommitItem in the
 * app theme color, with the rest in fixed unfocused colors. Each item view carries its position as
 * a tag. A single adapter-level click handler reads that tag back and passes the position to the
 * registered OnItemClickListener. The theme color is resolved once, at construction.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.viewholder.QuizCommitListViewHolder;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;

public class QuizCommitListAdapter extends RecyclerView.Adapter<QuizCommitListViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<String> list = new ArrayList<>();

    private OnItemClickListener onItemClickListener;


    /**
     * Position of the highlighted item; -1 matches no position, so nothing is highlighted. Callers
     * set it directly and must trigger a rebind for the change to show.
     */
    public int currentCommitItem = -1;

    // 存储app主题颜色
    private int color = -1;

    public QuizCommitListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;

        // Uses the cached AppColor string when it is non-empty, otherwise the app_color resource.
        String appColor = DataManager.getInstance(context).getGlobalCache().AppColor;
        if (TextUtils.isEmpty(appColor))
            color = ContextCompat.getColor(context, R.color.app_color);
        else
            color = Color.parseColor(appColor);
    }

    @Override
    public QuizCommitListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_quiz_commit, parent, false);
        view.setOnClickListener(this);
        return new QuizCommitListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuizCommitListViewHolder holder, int position) {
        String item = list.get(position);
        // Strings longer than five characters keep their first four plus "...": "abcdef" becomes
        // "abcd...", while a five-character string is shown whole.
        if (item.length() > 5) {
            item = item.substring(0,4) + "...";
        }
        holder.textView_name.setText(item);
        // onClick reads this tag back, and it is reset on every bind because views are recycled.
        holder.itemView.setTag(position);
        if (currentCommitItem == position) {
            holder.view.setBackgroundDrawable(getItemDrawable(color));
            holder.textView_name.setTextColor(color);
        } else {
            holder.view.setBackgroundDrawable(getItemDrawable(ContextCompat.getColor(mContext, R.color.quiz_commit_item_unfocus)));
            holder.textView_name.setTextColor(ContextCompat.getColor(mContext, R.color.wenzheng_item_title));
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Unboxes the Integer tag set in onBindViewHolder; clicks are dropped when no listener
            // is registered.
            onItemClickListener.OnClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnClick(View v, int position);
    }

    /**
     * Builds a new background with 20dp corners, a fixed fill and a 1dp border in the given color,
     * so selected and unselected items differ only in border and text color.
     */
    private GradientDrawable getItemDrawable(int color) {
        GradientDrawable item = new GradientDrawable();
        item.setCornerRadius(UiUtils.dp2px(mContext, 20));
        item.setColor(Color.parseColor("#fafafa"));
        item.setStroke((int) UiUtils.dp2px(mContext, 1), color);
        return item;
    }
}
