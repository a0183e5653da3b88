/*
 * Binds the ongoing reappros dialog layout. It resolves a title TextView, a height-limited scroll
 * view, the list of ongoing resupplies and a close button, and stores the Dialog handed to it as a
 * variable. The dialog never reaches a view. setDialog only keeps the reference, so changing it
 * triggers no rebind. mDirtyFlags is the only other state: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.R;

/**
 * This layout has no binding expressions and no listeners: the caller wires the close button
 * itself. The dialog is kept only for getDialog.
 */
public class DialogOngoingReapprosBindingImpl extends DialogOngoingReapprosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The numbers here are the array slots the constructor reads the views from; slot 0 is
        // kept for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.max_scroll_dialog_ongoing_reappros, 2);
        sViewsWithIds.put(R.id.ongoing_resupplies, 3);
        sViewsWithIds.put(R.id.close_dialog_ongoing_reappros, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogOngoingReapprosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root plus the four ids in the table, so the largest slot, 4, still
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogOngoingReapprosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must match the sViewsWithIds entries: 4 close, 2 scroll view, 3 list, 1
        // title.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding for that root
        // finds this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 as its dirty flag; executeBindings clears all bits whatever value
                // is set here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it is sent to setDialog with a cast. Any other id
        // leaves variableSet false, so the caller learns that the variable was not used. An object
        // of another type with id 13 fails at the cast.
        if (13 == variableId) {
            setDialog((android.app.Dialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable android.app.Dialog Dialog) {
        // Only stores the reference; no flag is set and no rebind is asked for, since no view
        // shows the dialog.
        this.mDialog = Dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, which makes hasPendingBindings false until
            // invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
