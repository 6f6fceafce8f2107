/*
 * Backs a draggable four-column grid of navigation tabs in an editor. The drag grid calls
 * hideView, swapView, removeView and showHideView to blank the dragged cell, reorder or drop
 * entries in the caller's list in place, and restore the cell when the drag ends, each followed by
 * notifyDataSetChanged. getView sizes every cell as a square, shows the new and remove badges from
 * the item's state, shortens long titles and tints the tab whose id matches the current one.
 * isModify tells a caller whether any reorder happened.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.IDragGridAdapter;

public class TabEditorForNineGridAdapter extends BaseAdapter implements IDragGridAdapter {

    private int itemSpace;
    private int itemWidth;
    private Context mContext;
    private List<NavigationItemWrapper> mList;
    // 离开后的holder隐藏position
    private int mHidePosition = -1;
    /**
     * Set by swapView and never cleared in this class, so it stays true after the first reorder.
     */
    private boolean mModify = false;
    // 是否允许编辑隐藏
    private boolean canDelete = true;
    private LongClickNotifyListener mListener;

    private long mCurrentIndexID;

    public TabEditorForNineGridAdapter(Context context, List<NavigationItemWrapper> list, LongClickNotifyListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;

        // Cells are square: screen width minus one gap, split four ways; a 1080 px screen with a
        // 30 px gap gives (1080 - 30) / 4 = 262 px.
        itemSpace = (int) UiUtils.dp2px(context, 10);// 10是item间距
        itemWidth = (int) ((UiUtils.getWidth(context) - itemSpace) / 4.0f);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NavigationItemWrapper getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NavigationItemWrapper nodeData = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_editor_item_for_ninegrid_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tab_editor_item_txt);
            holder.newIcon = (TextView) convertView.findViewById(R.id.tab_editor_item_new_icon);
            holder.removeItem = (ImageView) convertView.findViewById(R.id.tab_editor_item_remove);
            holder.itemView = (FrameLayout) convertView.findViewById(R.id.tab_editor_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        param.width = itemWidth;
        param.height = itemWidth;
        holder.itemView.requestLayout();


        //如果mHidePosition等于position，即当前的item就是没有显示的那个item
        if (position != mHidePosition) {
            if (nodeData.isNew()) {
                holder.newIcon.setVisibility(View.VISIBLE);
            } else {
                holder.newIcon.setVisibility(View.INVISIBLE);
            }

            if (nodeData.IsEditing()) {
                holder.removeItem.setVisibility(View.VISIBLE);
            } else {
                holder.removeItem.setVisibility(View.INVISIBLE);
            }

            holder.title.setVisibility(View.VISIBLE);
            String titleStr = nodeData.getData().Title;
            // Titles longer than 8 characters keep the first 7 plus an ellipsis, so a 10-character
            // title shows as 8 characters; an 8-character title stays as is.
            if (!TextUtils.isEmpty(titleStr) && titleStr.length() > 8) {
                titleStr = titleStr.substring(0, 7) + "…";
            }
            holder.title.setText(titleStr);
            int color = mContext.getResources().getColor(R.color.navigation_common_item_text);
            holder.title.setTextColor(color);

            // With no cached AppColor, the current tab keeps the common text color set above.
            if (nodeData.getData().Id == mCurrentIndexID) {
                String temp = DataManager.getInstance(mContext).getGlobalCache().AppColor;
                if (!TextUtils.isEmpty(temp)) {
                    int colorTemp = Color.parseColor(temp);
                    holder.title.setTextColor(colorTemp);
                }
            }

            // Must follow the IsEditing check so disabling deletion overrides an editing item's
            // remove icon.
            if (!canDelete) {
                holder.removeItem.setVisibility(View.INVISIBLE);
            }


        } else {
            // The blanked cell keeps its place in the layout but shows nothing, leaving a gap
            // where the dragged tab will land.
            holder.title.setVisibility(View.INVISIBLE);
            holder.newIcon.setVisibility(View.INVISIBLE);
            holder.removeItem.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void hideView(int pos) {
        mHidePosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void showHideView() {
        mHidePosition = -1;
        notifyDataSetChanged();
    }


    @Override
    public void removeView(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();

    }

    @Override
    public void swapView(int draggedPos, int destPos) {
        // 从前面往后面移动，后面的元素依次往前挪
        if (draggedPos < destPos) {
            mList.add(destPos + 1, getItem(draggedPos));
            mList.remove(draggedPos);
        } else if (draggedPos > destPos) {
            // 从后面往前面移动，前面的元素依次往后挪
            mList.add(destPos, getItem(draggedPos));
            mList.remove(draggedPos + 1);
        }
        // The blank cell follows the dragged tab to its new position.
        mHidePosition = destPos;
        notifyDataSetChanged();
        mModify = true;
    }

    @Override
    public boolean isPin(int pos) {
        // Items whose isDefault() is 1 are reported to the drag grid as pinned.
        return mList.get(pos).isDefault() == 1;
    }

    @Override
    public void notifyLongClick() {
        if (mListener != null) {
            mListener.handleLongClick();
        }

    }

    public void setDeleteble(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();

    }

    public boolean isModify() {
        return mModify;
    }

    public void setCurrentIndexId(long id) {
        mCurrentIndexID = id;

        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public FrameLayout itemView;
        public TextView title;
        public TextView newIcon;
        public ImageView removeItem;
    }

    public interface LongClickNotifyListener {
        public void handleLongClick();
    }

}
