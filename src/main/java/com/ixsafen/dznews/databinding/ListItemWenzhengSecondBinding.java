/*
 * Gives typed access to one row of the list_item_wenzheng_second layout: a RelativeLayout root, a
 * SimpleDraweeView, a plain View and a title text view, plus a SubDepResult node for the row.
 * Inflating through a factory, or passing a correctly tagged view to bind(), reaches the
 * constructor, which maps each id to its slot, clears the root tag and then marks the binding
 * dirty before requesting a rebind. The node and the dirty flags are separate: setNode stores the
 * node, while executeBindings only clears the flags under the instance lock.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.ui.SubDepResult;

public class ListItemWenzhengSecondBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wenzheng_second_item_img, 1);
        sViewsWithIds.put(R.id.wenzheng_second_item_line, 2);
        // Ids take slots 1 to 3 in put order; with slot 0 for the root, the constructor asks
        // mapBindings for 4 slots.
        sViewsWithIds.put(R.id.wenzheng_second_item_title, 3);
    }

    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final SimpleDraweeView wenzhengSecondItemImg;
    public final View wenzhengSecondItemLine;
    public final TextView wenzhengSecondItemTitle;
    private SubDepResult mNode;

    public ListItemWenzhengSecondBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set until invalidateAll at the end of the constructor sets it to 2.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        mboundView0 = (RelativeLayout) bindings[0];
        // Removes the marker tag that bind() matched; a later bind() call on this view would see
        // null and throw.
        mboundView0.setTag(null);
        wenzhengSecondItemImg = (SimpleDraweeView) bindings[1];
        // Slot 2 is typed only as View, so this cast holds for any widget type behind that id.
        wenzhengSecondItemLine = (View) bindings[2];
        wenzhengSecondItemTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One set bit is enough to make hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the only one handled, and every other id returns false. The cast throws for
            // non-SubDepResult values; null is accepted.
            case 4:
                setNode((SubDepResult) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setNode(SubDepResult Node) {
        // Only the field changes; no rebind is requested.
        this.mNode = Node;
    }

    public SubDepResult getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was told there are 0 observed fields, so this never has a change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Resets the flags under the lock; the local copy goes unused and no view is written.
            mDirtyFlags = 0;
        }
    }

    public static ListItemWenzhengSecondBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemWenzhengSecondBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding; attachToRoot decides
        // whether the row joins root.
        return DataBindingUtil.<ListItemWenzhengSecondBinding>inflate(inflater, R.layout.list_item_wenzheng_second, root, attachToRoot, bindingComponent);
    }

    public static ListItemWenzhengSecondBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemWenzhengSecondBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no layout parameters from a parent apply, and then passed
        // through bind() for the tag check.
        return bind(inflater.inflate(R.layout.list_item_wenzheng_second, null, false), bindingComponent);
    }

    public static ListItemWenzhengSecondBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemWenzhengSecondBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view with no tag or one from a different layout, naming the tag it found.
        if (!"layout/list_item_wenzheng_second_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemWenzhengSecondBinding(bindingComponent, view);
    }

}
