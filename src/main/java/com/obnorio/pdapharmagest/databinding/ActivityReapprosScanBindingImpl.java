/*
 * Turns the reappros scan layout into a binding that holds views but evaluates no expressions. The
 * constructor maps the tagged root and four views with ids into an array, passes them to the base
 * class, then marks itself dirty so that one rebind is scheduled. That rebind only clears the
 * flag, which the methods read and write under the binding's own lock.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.R;

/**
 * This layout has no binding expressions: ReapprosScanActivity wires the search button and the
 * code field itself. The controller is kept only for getController.
 */
public class ActivityReapprosScanBindingImpl extends ActivityReapprosScanBinding  {

    /**
     * Null: this layout has no included layouts to map, so only the ids below are looked up.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.product_code_edit_text, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.barcode, 4);
    }

    public ActivityReapprosScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root slot plus the four ids registered above; each view that is found
        // lands in the slot its id maps to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityReapprosScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order, so slot 4,
        // the barcode image, comes second; the 0 tells the base class that no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            );
        // Clearing the root's layout tag stops it from being matched again; setRootTag then stores
        // this binding on the root so it can be found from the view.
        this.activityReapprosScan.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it.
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
        // Only id 9 is accepted; any other id returns false, so the caller learns that this layout
        // has no such variable.
        if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosScanActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the controller without setting a dirty bit: no view reads it.
     */
    @Override
    public void setController(@Nullable com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosScanActivity Controller) {
        this.mController = Controller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
