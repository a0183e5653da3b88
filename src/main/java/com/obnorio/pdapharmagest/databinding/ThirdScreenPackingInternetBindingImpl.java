package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obnorio.pdapharmagest.R;

/**
 * No variables are declared. The class resolves the views, links the included cartouche binding and
 * runs its pass along with this one.
 */
public class ThirdScreenPackingInternetBindingImpl extends ThirdScreenPackingInternetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The cartouche header is included directly under the root (slot 0) and lands in slot 1 as
        // its own binding.
        sIncludes.setIncludes(0,
            new String[] {"cartouche_packing_internet"},
            new int[] {1},
            new int[] {R.layout.cartouche_packing_internet});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.design_product, 2);
        sViewsWithIds.put(R.id.code_product, 3);
        sViewsWithIds.put(R.id.product_scanned, 4);
        sViewsWithIds.put(R.id.caddi, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ThirdScreenPackingInternetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 is the root, the included cartouche and the four views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ThirdScreenPackingInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable field is tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (CartouchePackingInternetBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The included binding defers its rebinds to this one.
        setContainedBinding(this.cartouchePackingInternet);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        cartouchePackingInternet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cartouchePackingInternet.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cartouchePackingInternet.setLifecycleOwner(lifecycleOwner);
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
        // The header texts are set by the fragment, so only the included binding's own pass is run.
        executeBindingsOn(cartouchePackingInternet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
