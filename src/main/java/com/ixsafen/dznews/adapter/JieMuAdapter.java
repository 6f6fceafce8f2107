/*
 * Fills a RecyclerView with live-program rows, each showing a time, a play-state tag and a title
 * from a LiveBillParam. The adapter keeps one playing position in playIndex; bindData tints that
 * row with the app color and paints every other row in a fixed color. Tapping the state tag
 * reports the row's position and item to the listener set through setOnItemClick. Changing
 * playIndex only takes effect when rows are bound again.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.TagTextView;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.LiveBillParam;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class JieMuAdapter extends BaseRecyclerAdapter<LiveBillParam> {

    /**
     * Stored but not read anywhere in this class.
     */
    private Context context;
    /**
     * Read once at construction, so a later change to the global cache does not reach this
     * adapter.
     */
    private String appColor;
    /**
     * -1 means no row is highlighted.
     */
    private int playIndex = -1;
    private OnItemClick listener;

    public JieMuAdapter(Context context) {
        super(context);
        this.context = context;
        appColor = DataManager.getInstance(context).getGlobalCache().AppColor;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_itme_jiemu;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final LiveBillParam item) {
        TextView tv_time = holder.getTextView(R.id.list_item_jiemu_time);
        tv_time.setText(item.getTime());
        TagTextView rd_state = (TagTextView) holder.getView(R.id.list_item_jiemu_state);
        rd_state.setText(item.getPlayState());
        TextView tv_title = holder.getTextView(R.id.list_item_jiemu_title);
        tv_title.setText(item.getTitle());

        // The state tag only shows for items that have a video URL.
        if (TextUtils.isEmpty(item.getVideoUrl())) {
            rd_state.setVisibility(View.GONE);
        } else {
            rd_state.setVisibility(View.VISIBLE);
        }

        // When appColor is empty, the playing row keeps whatever colors its view already had.
        if (playIndex != -1 && playIndex == position) {
            if (!TextUtils.isEmpty(appColor)) {
                tv_time.setTextColor(Color.parseColor(appColor));
                tv_title.setTextColor(Color.parseColor(appColor));
                rd_state.textColor(Color.parseColor(appColor))
                        .strokeColor(Color.parseColor(appColor))
                        .update();
            }
        } else {
            // Every non-playing row is reset to one fixed color, so a recycled view that was
            // highlighted before does not carry the tint over.
            rd_state.textColor(Color.parseColor("#363434"))
                    .strokeColor(Color.parseColor("#363434"))
                    .update();
            tv_time.setTextColor(Color.parseColor("#363434"));
            tv_title.setTextColor(Color.parseColor("#363434"));
        }

        // The listener is set again on each bind, so it captures the position and item of the
        // latest bind. Only the state tag is clickable, not the whole row.
        rd_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ItemClick(position, item);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }


    /**
     * Sets the field only. The caller must refresh the adapter before the new highlight appears.
     */
    public void setPlayIndex(int _index) {
        playIndex = _index;
    }

    public void setOnItemClick(OnItemClick _listener) {
        listener = _listener;
    }

    public interface OnItemClick {
        void ItemClick(int position, LiveBillParam item);
    }
}
