/*
 * Builds the concrete binding for order_receipt_histo_fragment. One mapBindings pass finds the
 * root LinearLayout and the RecyclerView, both go to the parent's fields, and a first bind is
 * scheduled. No variable is handled, so the dirty flag only records whether that bind is pending.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptHistoFragmentBindingImpl extends OrderReceiptHistoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list takes slot 1; slot 0 is the root, which mapBindings finds without an id.
        sViewsWithIds.put(R.id.recycler_view_histo, 1);
    }

    public OrderReceiptHistoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 sizes the array for the root plus the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OrderReceiptHistoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // orderReceipt is the root, so its marker tag is cleared before setRootTag stores this
        // binding on it.
        this.orderReceipt.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
