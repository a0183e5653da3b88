/*
 * Gives typed fields for the ten views of the detail product layout, with no data expressions to
 * evaluate. The static table assigns each view id a slot. The public constructor has mapBindings
 * fill an 11-slot array from the root, and the private constructor hands those views to the
 * superclass, tags the root and requests one pass. mDirtyFlags, guarded by the instance lock,
 * records whether that pass is still pending.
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
public class FragmentDetailProductBindingImpl extends FragmentDetailProductBinding {

    /**
     * Null because the layout has no include tags to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; for example, R.id.valid lands in slot
     * 9, which the constructor casts to Button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.selected_by_scan, 2);
        sViewsWithIds.put(R.id.product_name, 3);
        sViewsWithIds.put(R.id.product_ref, 4);
        sViewsWithIds.put(R.id.substitution, 5);
        sViewsWithIds.put(R.id.pastille, 6);
        sViewsWithIds.put(R.id.stocks_recycler_view, 7);
        sViewsWithIds.put(R.id.detail_recycler_view, 8);
        sViewsWithIds.put(R.id.valid, 9);
        // Each view needs its own slot, and every slot must stay below the array size given to
        // mapBindings.
        sViewsWithIds.put(R.id.next, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDetailProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 is the root plus the ten views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the superclass parameters, which go alphabetically by field, so slot
     * numbers look shuffled: bindings[8] (detail_recycler_view) comes first. A new view needs a
     * slot in the table, a cast here and a larger array size.
     */
    private FragmentDetailProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable field is tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.Button) bindings[9]
            );
        // mapBindings only needs the layout tag on the root while it searches, so the tag is
        // cleared; setRootTag then records this binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set the flags to all ones; this narrows them to 0x1
        // and requests the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also touch.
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
        // The layout declares no variable: every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no rebind is due.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
