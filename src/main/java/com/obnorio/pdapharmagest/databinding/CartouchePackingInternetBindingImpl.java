/*
 * Concrete binding for the cartouche layout: in one pass it resolves the root and the eight views
 * with ids, then passes them to the superclass in its parameter order. The layout binds no
 * expressions, so a single dirty flag drives the rebind cycle. invalidateAll sets the flag and
 * requests a rebind, and executeBindings clears it without writing to any view.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class CartouchePackingInternetBindingImpl extends CartouchePackingInternetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 hold the views with ids; slot 0 is the root, cartouche.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lot_name, 1);
        sViewsWithIds.put(R.id.lot_date, 2);
        sViewsWithIds.put(R.id.lot_hour, 3);
        sViewsWithIds.put(R.id.lot_cmd, 4);
        sViewsWithIds.put(R.id.lot_product, 5);
        sViewsWithIds.put(R.id.delivery, 6);
        sViewsWithIds.put(R.id.etat_order, 7);
        sViewsWithIds.put(R.id.lot_info, 8);
    }

    public CartouchePackingInternetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CartouchePackingInternetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into parameter order: slot 0 (the root) becomes cartouche, slot 6
        // (delivery) comes next, and slot 5 (lot_product) is last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Removes the marker tag mapBindings used to find the root; setRootTag then records this
        // binding on it.
        this.cartouche.setTag(null);
        setRootTag(root);
        // The dirty flag field starts with all bits set; this narrows it to 0x1, so
        // hasPendingBindings reports true until executeBindings runs.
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
        // No observables are registered (the superclass received 0), so a change notification
        // never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; with no expressions there is nothing to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
