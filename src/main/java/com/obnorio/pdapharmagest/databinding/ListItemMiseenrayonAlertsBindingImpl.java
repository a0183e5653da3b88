/*
 * Binds one ProductWithTag onto a row: designation, start code, end code and short date-time go
 * into four TextViews, and each code view is hidden when its code is null. The constructor maps
 * the view tree into an array, keeps the views, and forces a first pass through invalidateAll.
 * setItem and invalidateAll only set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits and rewrites the four TextViews whenever bit
 * 0x1 or 0x2 is set.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tag.object.ProductWithTag;

public class ListItemMiseenrayonAlertsBindingImpl extends ListItemMiseenrayonAlertsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id: tag_template goes in slot 5 and
        // alerts_recyler_view in slot 6 of the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_template, 5);
        sViewsWithIds.put(R.id.alerts_recyler_view, 6);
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

    public ListItemMiseenrayonAlertsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the view array: slot 0 is the root, slots 1 to 4 are the bound
        // TextViews, and slots 5 and 6 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemMiseenrayonAlertsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange has
        // nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tag only served to place this view in the array, so it is cleared once the view is
        // held in a field.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.miseenrayonProduct.setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Marks the bindings dirty so the row is filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone makes executeBindings rewrite every view, so
                // a pending 0x1 bit adds nothing.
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
            setItem((com.obnorio.pdapharmagest.tag.object.ProductWithTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ProductWithTag Item) {
        // Bit 0x1 makes the next pass refresh all four views. Several calls before that pass
        // collapse into one rebind that uses the last item stored.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs property-change listeners on this binding that variable 20, the item, changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one locked step. A setItem arriving mid-pass therefore
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfItemGetShortDateTime = null;
        java.lang.String itemCodeStart = null;
        // The item is read once, so every view in this pass is built from the same object.
        com.obnorio.pdapharmagest.tag.object.ProductWithTag item = mItem;
        boolean itemCodeStartJavaLangObjectNull = false;
        java.lang.String itemDesignation = null;
        java.lang.String itemCodeEnd = null;
        boolean codeEndHiddenGetterIsHiddenItem = false;
        boolean itemCodeEndJavaLangObjectNull = false;
        boolean codeStartHiddenGetterIsHiddenItem = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all four strings stay null, so both code views end up GONE.
                if (item != null) {
                    // read item.designation
                    itemDesignation = item.getDesignation();
                    // read item.codeEnd()
                    itemCodeEnd = item.codeEnd();
                    // read item.shortDateTime
                    stringValueOfItemGetShortDateTime = item.getShortDateTime();
                    // read item.codeStart()
                    itemCodeStart = item.codeStart();
                }


                // read item.codeEnd() != null
                itemCodeEndJavaLangObjectNull = (itemCodeEnd) != (null);
                // read String.valueOf(item.shortDateTime)
                stringValueOfItemGetShortDateTime = java.lang.String.valueOf(stringValueOfItemGetShortDateTime);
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
        // Views are written only when the item changed or everything was invalidated. For example,
        // flags 0x1 give 0x1 & 0x3 = 1, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDesignation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCodeStart);
            this.mboundView2.setVisibility(codeStartHiddenGetterIsHiddenItem ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemCodeEnd);
            this.mboundView3.setVisibility(codeEndHiddenGetterIsHiddenItem ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringValueOfItemGetShortDateTime);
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
