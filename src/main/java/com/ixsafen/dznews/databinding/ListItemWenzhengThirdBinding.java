/*
 * Exposes the views of one list_item_wenzheng_third row: a RelativeLayout root, a SimpleDraweeView
 * and three text views, together with a DepResult node for the row. All factories lead to the
 * constructor, either straight after inflating with a null parent or through DataBindingUtil, and
 * bind() first rejects any view whose tag is not this layout's marker. The constructor assigns
 * fields from mapBindings slots, clears the root tag and marks the binding dirty, then asks for a
 * rebind. executeBindings resets the dirty flags under the instance lock but writes nothing to the
 * views, so the stored node stays apart from what is displayed.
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

import mobile.xinhuamm.model.ui.DepResult;

public class ListItemWenzhengThirdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wenzheng_third_item_img, 1);
        sViewsWithIds.put(R.id.wenzheng_third_item_title, 2);
        sViewsWithIds.put(R.id.wenzheng_third_item_reply, 3);
        // Puts give the image slot 1, title 2, reply 3 and time 4; with the root at slot 0 the
        // constructor asks for 5 slots.
        sViewsWithIds.put(R.id.wenzheng_third_item_time, 4);
    }

    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final SimpleDraweeView wenzhengThirdItemImg;
    public final TextView wenzhengThirdItemReply;
    public final TextView wenzhengThirdItemTime;
    public final TextView wenzhengThirdItemTitle;
    private DepResult mNode;

    public ListItemWenzhengThirdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Begins fully dirty and becomes 2 once invalidateAll runs below.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        mboundView0 = (RelativeLayout) bindings[0];
        // Marker tag cleared after mapping, so calling bind() on this view again would see null
        // and throw.
        mboundView0.setTag(null);
        wenzhengThirdItemImg = (SimpleDraweeView) bindings[1];
        // Reply is slot 3, time slot 4 and title slot 2, matching the id table; any mismatch would
        // swap which text view each field points to.
        wenzhengThirdItemReply = (TextView) bindings[3];
        wenzhengThirdItemTime = (TextView) bindings[4];
        wenzhengThirdItemTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 set means pending; hasPendingBindings reports true until executeBindings
            // zeroes it.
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
            // Accepts only id 4 and returns false for the rest. A value of the wrong type throws
            // ClassCastException; null is stored.
            case 4:
                setNode((DepResult) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setNode(DepResult Node) {
        // Plain assignment; it neither marks the binding dirty nor requests a rebind.
        this.mNode = Node;
    }

    public DepResult getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields given to the super constructor, there is nothing to report, and
        // false means no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Clears the pending state; the copied flags are not used.
            mDirtyFlags = 0;
        }
    }

    public static ListItemWenzhengThirdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemWenzhengThirdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // attachToRoot true adds the row to root; false still lets root supply layout parameters.
        return DataBindingUtil.<ListItemWenzhengThirdBinding>inflate(inflater, R.layout.list_item_wenzheng_third, root, attachToRoot, bindingComponent);
    }

    public static ListItemWenzhengThirdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemWenzhengThirdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent, so the root's layout parameters are ignored; bind() then confirms the tag.
        return bind(inflater.inflate(R.layout.list_item_wenzheng_third, null, false), bindingComponent);
    }

    public static ListItemWenzhengThirdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemWenzhengThirdBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws RuntimeException, with the tag it found shown in the
        // message.
        if (!"layout/list_item_wenzheng_third_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemWenzhengThirdBinding(bindingComponent, view);
    }

}
