/*
 * Binds each DepResult to a row of the same layout: a thumbnail sized to 4:3 from its layout
 * height, the title, the memo text, and one line with the added and reply counts. Both counts pass
 * through getInfoNums, which shortens large values into a "w+" form.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.ui.DepResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class WenZhengAdapter extends BaseRecyclerAdapter<DepResult> {

    private List<DepResult> list = new ArrayList<>();
    private Context mContext;

    public WenZhengAdapter(Context context, List<DepResult> list) {
        super(context,list);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 0, so one layout serves the whole list.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_wenzheng;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, DepResult item) {
        SimpleDraweeView s = holder.getDraweeView(R.id.wenzheng_item_img);
        // Width comes from the height set in the row layout; for example, a height of 90 gives 90
        // * 4 / 3 = 120, with integer division.
        int height = s.getLayoutParams().height;
        int width = height * 4 / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        s.setLayoutParams(layoutParams);
        s.setImageURI(item.ImageFile);

        holder.getTextView(R.id.wenzheng_item_title).setText(item.Title);

        holder.getTextView(R.id.wenzheng_item_content).setText(item.Meno);

        String newInfoNums = getInfoNums(item.AddNum);
        String replyNums = getInfoNums(item.ReplyNum);
        // Both shortened counts are joined into a single label.
        holder.getTextView(R.id.wenzheng_item_info).setText("新增：" + newInfoNums + " | 回复：" + replyNums);
    }

    /**
     * Below 10000 the number is printed as is, negatives included; from 10000 up to 99,999,999 the
     * last four digits are dropped and "w+" is added, so 123456 becomes "12w+"; anything larger is
     * the fixed text "9999w+".
     */
    private String getInfoNums(long num) {
        String newInfoNums;
        if (num < 10000) {
            newInfoNums = String.valueOf(num);
        } else if (num >= 10000 && num < 100000000) {
            String s1 = String.valueOf(num);
            int length = s1.length();
            newInfoNums = s1.substring(0, length - 4) + "w+";
        } else {
            newInfoNums = "9999w+";
        }
        return newInfoNums;
    }
}
