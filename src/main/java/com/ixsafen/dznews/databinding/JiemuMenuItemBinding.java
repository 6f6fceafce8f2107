/*
 * Binds the jiemu_menu_item layout, a LinearLayout holding a title TextView and four edge line
 * views that are exposed as public fields. The static factories inflate or wrap a view, bind()
 * checks its layout tag, and the constructor maps the views and marks the binding dirty. A
 * BaseNewsNode can be stored through setVariable or setNode, but executeBindings only clears the
 * dirty flags and writes nothing to the views, so the stored node never reaches them from this
 * class.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

public class JiemuMenuItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vLeftLine, 1);
        sViewsWithIds.put(R.id.tvMenuTitle, 2);
        sViewsWithIds.put(R.id.vTopLine, 3);
        sViewsWithIds.put(R.id.vBottomLine, 4);
        sViewsWithIds.put(R.id.vRightLine, 5);
    }
    // views
    public final android.view.View vBottomLine;
    public final android.view.View vLeftLine;
    public final android.view.View vRightLine;
    public final android.view.View vTopLine;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvMenuTitle;
    // variables
    private BaseNewsNode mNode;

    public JiemuMenuItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the LinearLayout at 0 plus the five ids registered above, each cast to its
        // field below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's layout tag once mapping is done; setRootTag then records this binding
        // on root.
        this.mboundView0.setTag(null);
        this.tvMenuTitle = (android.widget.TextView) bindings[2];
        this.vBottomLine = (android.view.View) bindings[4];
        this.vLeftLine = (android.view.View) bindings[1];
        this.vRightLine = (android.view.View) bindings[5];
        this.vTopLine = (android.view.View) bindings[3];
        setRootTag(root);
        // Runs after the field initialiser, so it replaces the all-ones start value of mDirtyFlags
        // with 0x2 and requests a rebind.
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
            // True while any dirty bit is set; in this class only executeBindings resets the flags
            // to zero.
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
            // Variable id 4 is the node; any other id returns false so the caller knows the value
            // was not applied.
            case 4 :
                setNode((BaseNewsNode) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setNode(BaseNewsNode Node) {

        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mNode = Node;
    }
    public BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor was given 0), so every change
        // report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock that invalidateAll and hasPendingBindings
        // use.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/

    public static JiemuMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static JiemuMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<JiemuMenuItemBinding>inflate(inflater, R.layout.jiemu_menu_item, root, attachToRoot, bindingComponent);
    }
    public static JiemuMenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static JiemuMenuItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.jiemu_menu_item, null, false), bindingComponent);
    }
    public static JiemuMenuItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static JiemuMenuItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's marker, and puts the tag it found into
        // the exception message.
        if (!"layout/jiemu_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JiemuMenuItemBinding(bindingComponent, view);
    }
}
