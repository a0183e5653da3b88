/*
 * Concrete binding for wave_list_fragment: mapBindings fills a slot array from the root
 * LinearLayout and the eight id-tagged views, and the private constructor casts those slots into
 * the parent's public fields. One dirty bit, read and written under the instance lock, links
 * invalidateAll, hasPendingBindings and executeBindings: the constructor's invalidateAll sets it
 * and requests a rebind, and the later pass clears it.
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
public class WaveListFragmentBindingImpl extends WaveListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no include tags, so mapBindings resolves only the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the view's slot in the bindings array; slot 0 is taken by the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pick_and_pack, 2);
        sViewsWithIds.put(R.id.sorts_waves, 3);
        sViewsWithIds.put(R.id.select_all_waves, 4);
        sViewsWithIds.put(R.id.waves_count, 5);
        sViewsWithIds.put(R.id.recycler_view_picking_internet, 6);
        sViewsWithIds.put(R.id.pause_text, 7);
        sViewsWithIds.put(R.id.open_requests_picking_internet, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public WaveListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root plus the eight views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WaveListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable field is tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.google.android.material.chip.Chip) bindings[5]
            );
        // Slot 0 is always the root, since it carries no id in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can reuse it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; any nonzero value means a pass is pending.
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
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does, so hasPendingBindings turns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
