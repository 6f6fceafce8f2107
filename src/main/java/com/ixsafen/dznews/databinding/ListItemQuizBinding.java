/*
 * Binds the list_item_quiz row, a RelativeLayout holding one TextView exposed as quizListItemTxt.
 * The factories inflate or wrap the view, bind() checks its layout tag, and the constructor maps
 * the two views and requests a rebind. A String can be stored as the list variable, yet
 * executeBindings only clears dirty flags, so the TextView's text is set, if at all, through the
 * field.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;

public class ListItemQuizBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only one id is registered, at slot 1; slot 0 holds the RelativeLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quiz_list_item_txt, 1);
    }
    // views
    public final android.widget.TextView quizListItemTxt;
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private String mList;

    public ListItemQuizBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the RelativeLayout and the TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapped view's tag; setRootTag then ties this binding to root.
        this.mboundView0.setTag(null);
        this.quizListItemTxt = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Sets the dirty flags to 0x2 and schedules a rebind as the last step of construction.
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
            // Reports pending work while any flag bit remains set.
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
            // Id 2 is the list variable and expects a String; a value of any other non-null type
            // throws ClassCastException here.
            case 2 :
                setList((String) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setList(String List) {

        // Keeps the string without setting a dirty bit or requesting a rebind.
        this.mList = List;
    }
    public String getList() {
        return mList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under lock; the views are not touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): list
        flag 1 (0x2L): null
    flag mapping end*/

    public static ListItemQuizBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemQuizBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemQuizBinding>inflate(inflater, R.layout.list_item_quiz, root, attachToRoot, bindingComponent);
    }
    public static ListItemQuizBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemQuizBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachment off, then goes through bind(), so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.list_item_quiz, null, false), bindingComponent);
    }
    public static ListItemQuizBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemQuizBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view does not carry this layout's tag, naming the tag it found.
        if (!"layout/list_item_quiz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemQuizBinding(bindingComponent, view);
    }
}
