/*
 * Horizontal RecyclerView with a built-in adapter. For each item it inflates mItemLayout, sets the
 * item's width to mWidthPer of the screen width, and lets the IRecommendBindingData callback
 * create and bind the ViewHolder. The layout and binding callback must be set before items are
 * shown, since onCreateViewHolder uses both. setData swaps the list and the width fraction, then
 * refreshes the adapter.
 */
package mobile.xinhuamm.uibase.control.horizontal_recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的列表，每个条目宽度为屏幕宽度的 widthPer
 */
public class HorizontalRecycleView extends RecyclerView {
    private int mItemLayout;
    private IRecommendBindingData mBindingData;
    private float mWidthPer = 1f;
    private List<?> mData = new ArrayList<>();

    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(mItemLayout, parent, false);
                // The width is a fraction of the whole screen, not of this view. On a 1080px
                // screen with 0.8, each item is 864px wide, so part of the next item shows.
                view.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * mWidthPer);
                return mBindingData.initHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                mBindingData.bindingData(mData.get(position), holder);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    public void setAdapterItemLayout(int layoutId) {
        mItemLayout = layoutId;
    }

    public void setIBindingData(IRecommendBindingData bindingData) {
        mBindingData = bindingData;
    }

    /**
     * Only affects holders created afterwards; existing items keep their width until they are
     * re-created.
     */
    public void setWidthPer(float widthPer) {
        mWidthPer = widthPer;
    }

    public void setData(List<?> data, float widthPer) {
        mData = data;
        mWidthPer = widthPer;
        getAdapter().notifyDataSetChanged();
    }
}
