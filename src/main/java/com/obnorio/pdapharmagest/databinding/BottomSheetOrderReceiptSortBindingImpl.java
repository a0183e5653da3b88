/*
 * Binds the order receipt sort bottom sheet. It finds the close button, the radio group of sort
 * keys, the ascending switch and the sort button, and hands them to the parent class. No
 * expression reads data here, so mDirtyFlags is the only state. It is set dirty on construction
 * and by invalidateAll, and reset to zero when executeBindings runs.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class BottomSheetOrderReceiptSortBindingImpl extends BottomSheetOrderReceiptSortBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with the array slot that mapBindings will fill with the matching view
        // in the inflated layout.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, found by its layout tag; the other slots follow the layout order.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.sorts, 2);
        sViewsWithIds.put(R.id.ascending, 3);
        sViewsWithIds.put(R.id.sort_order, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetOrderReceiptSortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 for the root and slots 1 to 4 for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomSheetOrderReceiptSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical field order: slot 3 is the ascending switch, 1
        // close, 4 the sort button and 2 the radio group. A mismatched index fails the cast,
        // because every slot here holds a different view type.
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, so looking up the binding for that root gives
        // this instance.
        setRootTag(root);
        // Without this first rebind request the binding would keep the all-ones start flags.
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
        // The layout declares no variables, so there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data; the screen code fills the views itself.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
