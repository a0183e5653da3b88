/*
 * Concrete binding for the substitution sheet: in one pass over the hierarchy it resolves the root
 * and the nine views with ids, then passes the nine to the superclass in its parameter order. The
 * root LinearLayout has no public field, so it is kept privately. The layout binds no expressions,
 * so the rebind cycle only tracks one dirty flag: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without updating any view.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class BottomSheetSubstitutionBindingImpl extends BottomSheetSubstitutionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 hold the views with ids; slot 0 is left for the root, which mapBindings
        // fills from the root view itself.
        sViewsWithIds.put(R.id.text_sub, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.message_sub, 3);
        sViewsWithIds.put(R.id.product_scanned, 4);
        sViewsWithIds.put(R.id.text_input_layout, 5);
        sViewsWithIds.put(R.id.auto_complete, 6);
        sViewsWithIds.put(R.id.sub_recycler_view, 7);
        sViewsWithIds.put(R.id.annuler_sub_in_progress, 8);
        sViewsWithIds.put(R.id.valid, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BottomSheetSubstitutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BottomSheetSubstitutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the superclass parameter order: slot 8 (annuler_sub_in_progress) is
        // the first argument, slot 1 (text_sub) the second to last, and slot 9 (valid) the last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[9]
            );
        // The root has no field in the superclass, so it is cast and held here to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag mapBindings used to find the root, freeing the view's tag;
        // setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty flag field starts with all bits set; this narrows it to 0x1, so
        // hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as set, and nothing is stored, since this binding declares
        // no bindable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the superclass got 0), so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; with no expressions there is nothing to push into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
