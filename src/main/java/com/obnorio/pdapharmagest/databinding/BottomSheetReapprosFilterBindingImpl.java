/*
 * Concrete binding for the reappros filter sheet: in one pass over the hierarchy it finds the root
 * and the five views with ids, then hands them to the superclass constructor. The layout binds no
 * expressions, so the rebind cycle only tracks one dirty flag. invalidateAll sets the flag and
 * calls requestRebind, which schedules executeBindings; executeBindings clears the flag without
 * touching any view.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class BottomSheetReapprosFilterBindingImpl extends BottomSheetReapprosFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reappros_filters_header, 1);
        sViewsWithIds.put(R.id.reappros_filters_btn_close, 2);
        sViewsWithIds.put(R.id.reappros_filters_btn_reinitialize, 3);
        sViewsWithIds.put(R.id.reappros_filters_layout, 4);
        sViewsWithIds.put(R.id.reappros_filters_btn_apply, 5);
    }

    public BottomSheetReapprosFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetReapprosFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order: slot 5
        // (reappros_filters_btn_apply) goes first as reapprosFiltersBtnApply, and slot 0 (the
        // root) goes fourth as reapprosFiltersContainer.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the marker tag that mapBindings used to recognise the root, so the view's tag is
        // free again; setRootTag then records this binding on the root.
        this.reapprosFiltersContainer.setTag(null);
        setRootTag(root);
        // The dirty flag field starts with all bits set; this narrows it to 0x1, so
        // hasPendingBindings is true until the first executeBindings.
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
        // Every variable id is reported as set, and nothing is stored, since this binding has no
        // bindable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the superclass received 0), so no field change can call
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; with no expressions there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
