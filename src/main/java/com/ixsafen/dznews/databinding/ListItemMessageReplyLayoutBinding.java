/*
 * Binds the list_item_message_reply_layout row, a RelativeLayout with an avatar SimpleDraweeView
 * and text views for name, time, content and source, all exposed as public fields. Inflating or
 * calling bind() produces the object, and the constructor maps the views and flags a rebind. A
 * ReplyListResult can be stored as the data variable, but executeBindings only resets the dirty
 * flags, so the avatar and texts hold whatever the caller sets through the fields.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.push.ReplyListResult;

public class ListItemMessageReplyLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each reply view id a slot in the mapped array. Slot 0 is the RelativeLayout, so slots
     * 1 to 5 are avatar, name, time, content and source.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.replyAvatar, 1);
        sViewsWithIds.put(R.id.replyName, 2);
        sViewsWithIds.put(R.id.replyTime, 3);
        sViewsWithIds.put(R.id.replyContent, 4);
        sViewsWithIds.put(R.id.replySourceTxt, 5);
    }
    // views
    public final android.widget.TextView replyContent;
    public final com.facebook.drawee.view.SimpleDraweeView replyAvatar;
    public final android.widget.TextView replyName;
    public final android.widget.TextView replySourceTxt;
    public final android.widget.TextView replyTime;
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private ReplyListResult mData;

    public ListItemMessageReplyLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots in total, matching slot 0 plus the five registered ids; a slot number changed
        // above must also change in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the mapped view; setRootTag then stores this binding on
        // root.
        this.mboundView0.setTag(null);
        this.replyAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.replyContent = (android.widget.TextView) bindings[4];
        this.replyName = (android.widget.TextView) bindings[2];
        this.replySourceTxt = (android.widget.TextView) bindings[5];
        this.replyTime = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Leaves only flag 1 (0x2) set and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Id 1 is the data variable and must hold a ReplyListResult; other ids are reported as
            // not set.
            case 1 :
                setData((ReplyListResult) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setData(ReplyListResult Data) {

        // Stores the value without marking flag 0 dirty, so no rebind follows.
        this.mData = Data;
    }
    public ReplyListResult getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding has no observable fields, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock; nothing is written to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/

    public static ListItemMessageReplyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemMessageReplyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and creates the binding; the
        // overloads without a parent inflate it detached and go through bind().
        return DataBindingUtil.<ListItemMessageReplyLayoutBinding>inflate(inflater, R.layout.list_item_message_reply_layout, root, attachToRoot, bindingComponent);
    }
    public static ListItemMessageReplyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemMessageReplyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_message_reply_layout, null, false), bindingComponent);
    }
    public static ListItemMessageReplyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemMessageReplyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag differs from this layout's marker and reports the tag it
        // actually found.
        if (!"layout/list_item_message_reply_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMessageReplyLayoutBinding(bindingComponent, view);
    }
}
