/*
 * Holds direct references to the quiz commit list row's root LinearLayout and its text view, plus
 * a String slot for the row's data. Every static inflate and bind factory ends in the constructor,
 * which looks up the views by id, clears the root's marker tag, marks the binding dirty and asks
 * for a rebind. The dirty flags are guarded by the instance lock: invalidateAll sets them,
 * hasPendingBindings reads them and executeBindings clears them without writing to either view.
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

public class ListItemQuizCommitBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text view is slot 1 of the array mapBindings returns, and slot 0 is the layout root,
        // which is why the constructor passes an array size of 2.
        sViewsWithIds.put(R.id.quiz_commit_list_item_txt, 1);
    }

    private long mDirtyFlags;
    public final LinearLayout quizCommitListItem;
    public final TextView quizCommitListItemTxt;
    private String mData;

    public ListItemQuizCommitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, then invalidateAll at the end of the constructor replaces it
        // with 2.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        quizCommitListItem = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind() checked, so calling bind() on this same view
        // again would find null and throw.
        quizCommitListItem.setTag(null);
        quizCommitListItemTxt = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set; any nonzero value makes hasPendingBindings return true until
            // executeBindings resets it to 0.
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
            // Id 1 is the only accepted variable; any other id returns false and changes nothing.
            // A value that is not a String throws ClassCastException, while null is stored.
            case 1:
                setData((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setData(String Data) {
        // Only stores the value; it requests no rebind and updates no view.
        this.mData = Data;
    }

    public String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no change can arrive here and
        // false schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Resets pending state; the saved flags are never used to change a view.
            mDirtyFlags = 0;
        }
    }

    public static ListItemQuizCommitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemQuizCommitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemQuizCommitBinding>inflate(inflater, R.layout.list_item_quiz_commit, root, attachToRoot, bindingComponent);
    }

    public static ListItemQuizCommitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemQuizCommitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not applied, and then
        // validates the result through bind().
        return bind(inflater.inflate(R.layout.list_item_quiz_commit, null, false), bindingComponent);
    }

    public static ListItemQuizCommitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemQuizCommitBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here; for an untagged view the
        // message ends in "null".
        if (!"layout/list_item_quiz_commit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemQuizCommitBinding(bindingComponent, view);
    }

}
