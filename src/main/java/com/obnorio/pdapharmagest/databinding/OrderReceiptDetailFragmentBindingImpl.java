/*
 * Builds the concrete binding for order_receipt_detail_fragment. One mapBindings pass collects
 * seven views; the constructor hands them to the parent's fields and schedules an initial bind.
 * The root is the parent's orderReceipt field, so this class keeps no view of its own. With no
 * variables handled, the dirty flag only tracks whether that first bind is still pending.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptDetailFragmentBindingImpl extends OrderReceiptDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 come from view ids; slot 0 is the root, which mapBindings finds without an
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receipt_type, 1);
        sViewsWithIds.put(R.id.receipt_scan, 2);
        sViewsWithIds.put(R.id.layout_recycler_view, 3);
        sViewsWithIds.put(R.id.recycler_view_detail, 4);
        sViewsWithIds.put(R.id.add, 5);
        sViewsWithIds.put(R.id.transmit, 6);
    }

    public OrderReceiptDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 sizes the array to cover slot 0 and the six id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrderReceiptDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's name order, so slots are taken out of order; for
        // example, add is slot 5 and transmit is slot 6.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            );
        // orderReceipt is slot 0, the root, so its marker tag is cleared before setRootTag stores
        // this binding on it.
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
            // Only the flag is reset; there is no expression to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
