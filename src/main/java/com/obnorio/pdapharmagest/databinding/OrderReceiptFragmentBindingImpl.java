/*
 * Builds the concrete binding for order_receipt_fragment and keeps one TextView in step with
 * boldDidYouKnowText. The constructor maps fourteen views in one pass, hands twelve to the parent,
 * keeps the root FrameLayout and the bound TextView privately, then calls invalidateAll.
 * setBoldDidYouKnowText stores the value, sets its dirty bit and requests a rebind.
 * executeBindings later takes and clears the flags under a lock, and copies the text when either
 * its bit or the whole-layout bit was set.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptFragmentBindingImpl extends OrderReceiptFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views start at slot 2; slots 0 and 1 are the root and the bound TextView,
        // which mapBindings finds without an id.
        sViewsWithIds.put(R.id.order_receipt, 2);
        sViewsWithIds.put(R.id.order_receipt_did_you_know_header, 3);
        sViewsWithIds.put(R.id.order_receipt_did_you_know_content, 4);
        sViewsWithIds.put(R.id.order_receipt_see_more, 5);
        sViewsWithIds.put(R.id.order_receipt_see_more_txt, 6);
        sViewsWithIds.put(R.id.param_layout, 7);
        sViewsWithIds.put(R.id.select_all, 8);
        sViewsWithIds.put(R.id.order_count, 9);
        sViewsWithIds.put(R.id.order_receipt_empty, 10);
        sViewsWithIds.put(R.id.recycler_view_provider, 11);
        sViewsWithIds.put(R.id.order_receipt_button, 12);
        sViewsWithIds.put(R.id.loading_panel, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public OrderReceiptFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 covers slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OrderReceiptFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[13]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the TextView that executeBindings writes the text into.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-layout flag; bit 0x1 is kept for the variable.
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
        // 3 is the id of the boldDidYouKnowText variable
        if (3 == variableId) {
            // The cast throws ClassCastException if a caller passes a non-Spanned object under
            // this id; null passes through.
            setBoldDidYouKnowText((android.text.Spanned) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setBoldDidYouKnowText(@Nullable android.text.Spanned BoldDidYouKnowText) {
        // The field is written before the flag is set and the rebind is requested, so the pending
        // executeBindings reads the new value.
        this.mBoldDidYouKnowText = BoldDidYouKnowText;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // 3 is the same variable id that setVariable matches.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter call that arrives
            // during binding sets a fresh bit and triggers another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.Spanned boldDidYouKnowText = mBoldDidYouKnowText;
        // 0x3 combines both bits. After setBoldDidYouKnowText the flags are 0x1, after
        // invalidateAll they are 0x2, and either gives a non-zero result, so setText runs; with
        // flags at 0 it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, boldDidYouKnowText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boldDidYouKnowText
        flag 1 (0x2L): null
    flag mapping end*/
}
