/*
 * Binds one list_itme_jiemu row: a LinearLayout root, a TagTextView and two TextViews, with a
 * LiveBillParam node stored for the row. The static factories inflate the layout or accept a view
 * tagged for it, and each path reaches the constructor, which fills the fields from the slot array
 * returned by mapBindings. It then clears the root's marker tag and marks the binding dirty, and
 * the binding asks for a rebind. executeBindings only zeroes the dirty flags under the instance
 * lock, so the node is held without being shown.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.TagTextView;

import mobile.xinhuamm.model.news.LiveBillParam;

public class ListItmeJiemuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_jiemu_time, 1);
        sViewsWithIds.put(R.id.list_item_jiemu_state, 2);
        // Time is slot 1, state slot 2 and title slot 3; slot 0 is the root, so the constructor
        // requests 4 slots.
        sViewsWithIds.put(R.id.list_item_jiemu_title, 3);
    }

    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TagTextView listItemJiemuState;
    public final TextView listItemJiemuTime;
    public final TextView listItemJiemuTitle;
    private LiveBillParam mNode;

    public ListItmeJiemuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll at the end narrows it to 2.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 2 must hold a TagTextView in the layout, or this cast throws ClassCastException.
        listItemJiemuState = (TagTextView) bindings[2];
        listItemJiemuTime = (TextView) bindings[1];
        listItemJiemuTitle = (TextView) bindings[3];
        mboundView0 = (LinearLayout) bindings[0];
        // The root is read before its tag is cleared; after this, bind() on the same view would
        // find null and throw.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending for hasPendingBindings until executeBindings
            // resets it.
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
            // Only id 4 is taken; others return false. A value that is not a LiveBillParam fails
            // the cast, and null is stored.
            case 4:
                setNode((LiveBillParam) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setNode(LiveBillParam Node) {
        // Stores the node without requesting a rebind.
        this.mNode = Node;
    }

    public LiveBillParam getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the super constructor, so no field change can reach
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Zeroes the flags; the saved value is not used and no view changes.
            mDirtyFlags = 0;
        }
    }

    public static ListItmeJiemuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItmeJiemuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with this layout id; attachToRoot controls whether the row
        // is added to root.
        return DataBindingUtil.<ListItmeJiemuBinding>inflate(inflater, R.layout.list_itme_jiemu, root, attachToRoot, bindingComponent);
    }

    public static ListItmeJiemuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItmeJiemuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout parameters do not apply; bind() checks
        // the marker tag next.
        return bind(inflater.inflate(R.layout.list_itme_jiemu, null, false), bindingComponent);
    }

    public static ListItmeJiemuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItmeJiemuBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged view or one from another layout throws here, and the message shows the tag
        // that was found.
        if (!"layout/list_itme_jiemu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItmeJiemuBinding(bindingComponent, view);
    }

}
