/*
 * Builds the bottom_sheet_miseenrayon binding. mapBindings collects the root and the seven views
 * with ids, the private constructor casts them into the base class fields and keeps the root, and
 * invalidateAll schedules one rebind. That rebind, executeBindings, only resets the dirty flag,
 * which these methods read and write under the binding's own lock.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

/**
 * This layout declares no variables or expressions: FilterAndSortMiseEnRayonBottomSheet wires the
 * buttons itself. Its only work is wiring the views and clearing the dirty flag.
 */
public class BottomSheetMiseenrayonBindingImpl extends BottomSheetMiseenrayonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout order; the base constructor takes the views in a
        // different order.
        sViewsWithIds.put(R.id.miseenrayon_sort_btn_close, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.miseenrayon_sort_alpha, 3);
        sViewsWithIds.put(R.id.miseenrayon_sort_ascending_date, 4);
        sViewsWithIds.put(R.id.miseenrayon_sort_descending_date, 5);
        sViewsWithIds.put(R.id.miseenrayon_sort_zone_geo, 6);
        sViewsWithIds.put(R.id.miseenrayon_sort_btn_apply, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BottomSheetMiseenrayonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is the root plus the seven views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BottomSheetMiseenrayonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical parameters, so slot 3, the alpha
        // button, comes first and slot 2, the radio group, comes last; a slot holding a view of
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag stops it from being matched again; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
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
        // The layout has no variables, so the value is ignored and true is returned for any id.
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
            // Nothing is evaluated; resetting the flag ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
