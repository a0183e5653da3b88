/*
 * Concrete binding for order_receipt_preview_histo_fragment, whose root is a FrameLayout.
 * mapBindings collects the root and six id'd views into a seven-slot array in one pass over the
 * tree, and the private constructor passes them, cast, to the superclass fields. Nothing is bound
 * from data, so the dirty flag alone drives the cycle: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each under the object's lock.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptPreviewHistoFragmentBindingImpl extends OrderReceiptPreviewHistoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, found by its layout tag; the other slots follow the layout order.
        sViewsWithIds.put(R.id.order_receipt_selection, 1);
        sViewsWithIds.put(R.id.recycler_preview_histo_order, 2);
        sViewsWithIds.put(R.id.order_receipt_free, 3);
        sViewsWithIds.put(R.id.receipt_date, 4);
        sViewsWithIds.put(R.id.recycler_preview_histo_detail, 5);
        sViewsWithIds.put(R.id.start, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public OrderReceiptPreviewHistoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrderReceiptPreviewHistoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the alphabetical parameters: orderReceiptFree takes slot 3,
        // ahead of orderReceiptSelection in slot 1. Swapping two slots of the same type, such as
        // the RecyclerViews in 5 and 2, would still compile but fill the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run later rather than calling it here, so the flag stays set
        // until then.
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
        // False tells the base class nothing changed, so no rebind is requested; the layout has no
        // observables to report.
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
