/*
 * Concrete binding for the restock screen. One pass over the inflated tree collects the root and
 * seven id-bearing views, which the constructor casts and passes to the abstract binding's public
 * fields. No layout data is bound, so the state is a single dirty flag: construction and
 * invalidateAll set it and schedule a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class FragmentOfficentralRestockBindingImpl extends FragmentOfficentralRestockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, found by its layout tag; the other slots follow the layout order.
        sViewsWithIds.put(R.id.product_name, 1);
        sViewsWithIds.put(R.id.product_code, 2);
        sViewsWithIds.put(R.id.stocks_informations, 3);
        sViewsWithIds.put(R.id.suppliers, 4);
        sViewsWithIds.put(R.id.quantity, 5);
        sViewsWithIds.put(R.id.forced_order, 6);
        sViewsWithIds.put(R.id.restock, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOfficentralRestockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: the root at 0 and slots 1 to 7 from sViewsWithIds. The count must
        // exceed the largest slot, or the restock button at slot 7 would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfficentralRestockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical parameters, not the slot order. For
        // example, forced_order sits in slot 6 yet is the first argument, and product_name in slot
        // 1 is the third. Each cast must match the view's class in the layout, or construction
        // throws ClassCastException; quantity must be a SpinEdit.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.obnorio.pdapharmagest.utils.components.SpinEdit) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag used to find the root. setRootTag then keys this binding on the root for
        // later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a pass instead of binding at once, so several invalidations
        // before the next frame lead to a single executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, then false until invalidateAll sets bit
            // 0 again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data; the screen code fills the views itself.
        synchronized(this) {
            // Clearing the flag under the same lock that invalidateAll and hasPendingBindings use
            // keeps the three in step.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
