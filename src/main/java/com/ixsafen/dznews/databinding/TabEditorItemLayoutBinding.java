/*
 * Binding for tab_editor_item_layout with no variables and no observed fields. setVariable always
 * returns false, executeBindings does nothing, and invalidateAll only requests a rebind. bind
 * checks the view's tag before wrapping it.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class TabEditorItemLayoutBinding extends ViewDataBinding {

    public TabEditorItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields.
        super(bindingComponent, root, 0);
        // The tag that bind checked is cleared here, and setRootTag then stores this binding on
        // the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static TabEditorItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this string is accepted; any other tag, including null,
        // throws a RuntimeException.
        if (!"layout/tab_editor_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabEditorItemLayoutBinding(bindingComponent, view);
    }
}
