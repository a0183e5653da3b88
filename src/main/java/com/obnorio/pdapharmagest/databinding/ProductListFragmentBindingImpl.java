/*
 * Implements the binding for product_list_fragment. The static table gives each view id a slot,
 * mapBindings fills a 12-slot array from the inflated tree, and the private constructor casts each
 * slot and passes it to the parent in alphabetical field order. The dirty flag starts all ones,
 * invalidateAll sets it to one bit and asks for a rebind, and executeBindings clears it. So
 * hasPendingBindings is true only from an invalidation until the next pass. Every access to the
 * flag holds the instance lock.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

/**
 * No variables are declared. The class only resolves the views and runs an empty first pass.
 */
public class ProductListFragmentBindingImpl extends ProductListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match a cast in the private constructor. For example, auto_complete
        // is slot 6, which is cast to AutoCompleteTextView and passed first. Moving a slot without
        // moving its cast gives a ClassCastException or the wrong view in a field.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.detail_waves, 2);
        sViewsWithIds.put(R.id.detail_mode, 3);
        sViewsWithIds.put(R.id.nb_treat_waves, 4);
        sViewsWithIds.put(R.id.text_input_layout, 5);
        sViewsWithIds.put(R.id.auto_complete, 6);
        sViewsWithIds.put(R.id.sorts_product, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.products_picking_internet, 9);
        sViewsWithIds.put(R.id.pause_requests, 10);
        sViewsWithIds.put(R.id.valid_requests, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ProductListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 12 is the root plus the eleven views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ProductListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable field is tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.Button) bindings[11]
            );
        // Slot 0 is the root view itself and gets no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass does nothing but clear the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, one bit stands for the whole layout. Any nonzero value makes
                // hasPendingBindings return true.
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
        // The layout declares no variable: every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered that could call this.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This uses the same lock as invalidateAll and hasPendingBindings, and no view takes
            // data here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
