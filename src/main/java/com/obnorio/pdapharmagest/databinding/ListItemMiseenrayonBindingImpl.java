/*
 * Shows one MiseEnRayonProduit on a row: product name, start code, end code, quantity and
 * geographic zone fill five TextViews, and each code view is hidden when its code is null. The
 * constructor maps the layout into an eight-slot array, keeps the views, and calls invalidateAll
 * so a first pass always runs. setItem and invalidateAll set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings snapshots and clears those bits, then rewrites the views when
 * bit 0x1 or 0x2 is present.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;

public class ListItemMiseenrayonBindingImpl extends ListItemMiseenrayonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tag_template and alerts_recyler_view carry no expression and are located by id, in slots
        // 6 and 7 respectively.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_template, 6);
        sViewsWithIds.put(R.id.alerts_recyler_view, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ListItemMiseenrayonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 8 views: root at 0, the five bound TextViews at 1 to 5, and the two
        // id-mapped views at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemMiseenrayonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange below never has a change to handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tag was only needed to find this view while building the array, so it is removed
        // once the field holds the view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.miseenrayonProduct.setTag(null);
        // Lets a later lookup on this root view find this binding instance.
        setRootTag(root);
        // Ensures the row is filled even when no product has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2, which on its own passes the 0x3 test in
                // executeBindings.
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
        // 20 is the generated id of the "item" variable
        if (20 == variableId) {
            setItem((com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MiseEnRayonProduit Item) {
        // Bit 0x1 causes the next pass to refresh every view; repeated calls before it run result
        // in one pass using the latest product.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Signals listeners that variable 20, the item, has changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock: changes made during this pass set new bits and
        // trigger a further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfItemGetQuantity = null;
        java.lang.String itemCodeStart = null;
        // A single read keeps all five views consistent with one product even if setItem runs
        // concurrently.
        com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit item = mItem;
        int itemGetQuantity = 0;
        boolean itemCodeStartJavaLangObjectNull = false;
        java.lang.String itemProductName = null;
        java.lang.String itemCodeEnd = null;
        boolean codeEndHiddenGetterIsHiddenItem = false;
        boolean itemCodeEndJavaLangObjectNull = false;
        java.lang.String itemZoneGeo = null;
        boolean codeStartHiddenGetterIsHiddenItem = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null product, quantity keeps its default 0 and the strings stay null. The
                // quantity view then shows "0" and both code views are hidden.
                if (item != null) {
                    // read item.getQuantity()
                    itemGetQuantity = item.getQuantity();
                    // read item.codeEnd()
                    itemCodeEnd = item.codeEnd();
                    // read item.getZoneGeo()
                    itemZoneGeo = item.getZoneGeo();
                    // read item.codeStart()
                    itemCodeStart = item.codeStart();
                    // read item.getProductName()
                    itemProductName = item.getProductName();
                }


                // read String.valueOf(item.getQuantity())
                stringValueOfItemGetQuantity = java.lang.String.valueOf(itemGetQuantity);
                // read item.codeEnd() != null
                itemCodeEndJavaLangObjectNull = (itemCodeEnd) != (null);
                // read item.codeStart() != null
                itemCodeStartJavaLangObjectNull = (itemCodeStart) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCodeEndJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCodeStartJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read item.codeEnd() != null ? View.VISIBLE : View.GONE
                codeEndHiddenGetterIsHiddenItem = itemCodeEndJavaLangObjectNull ? true : false;
                // read item.codeStart() != null ? View.VISIBLE : View.GONE
                codeStartHiddenGetterIsHiddenItem = itemCodeStartJavaLangObjectNull ? true : false;
        }
        // Runs when the product was set (0x1) or everything was invalidated (0x2). For example,
        // flags 0x2 give 0x2 & 0x3 = 2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCodeStart);
            this.mboundView2.setVisibility(codeStartHiddenGetterIsHiddenItem ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemCodeEnd);
            this.mboundView3.setVisibility(codeEndHiddenGetterIsHiddenItem ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringValueOfItemGetQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemZoneGeo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.codeStart() != null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.codeStart() != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.codeEnd() != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.codeEnd() != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
