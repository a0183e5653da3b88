/*
 * Fills one depots row from a JsonProductGeographicalStock. Each setter stores its value, ORs in a
 * dirty bit, notifies its property id and asks for a rebind. executeBindings later takes and
 * clears the flags under the lock. It writes the three texts only when the item bit or the
 * full-rebind bit is set, so a controller change alone redraws nothing. The constructor clears the
 * binding tags of the four mapped views and calls invalidateAll, so the first pass writes every
 * text.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnorio.pdapharmagest.entities.json.JsonGeographicalArea;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.DepotsAdapter;

/**
 * Shows one JsonProductGeographicalStock: depot label, geographical area label and stock. Dirty
 * bits: 0x1 item, 0x2 controller, 0x4 full rebind.
 */
public class ListItemDepotsBindingImpl extends ListItemDepotsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by its binding tag: 0 is the root, 1 the depot, 2 the area and 3
        // the stock.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ListItemDepotsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count for the root plus the three text views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemDepotsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags after mapping leaves the views free of binding tags once they are held
        // in fields.
        this.depotName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone is enough, because executeBindings tests
                // 0x5, and 0x4 & 0x5 = 0x4 still redraws from the current item.
                mDirtyFlags = 0x4L;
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
        // These ids are the ones each setter passes to notifyPropertyChanged: 20 for item and 9
        // for controller. Any other id returns false and stores nothing.
        if (20 == variableId) {
            setItem((JsonProductGeographicalStock) variable);
        }
        else if (9 == variableId) {
            setController((DepotsAdapter.DepotsViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable JsonProductGeographicalStock Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is ORed in, so a full-rebind or controller bit that is already pending is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // Several setter calls before the scheduled pass collapse into one executeBindings.
        super.requestRebind();
    }
    /**
     * No view reads the controller; it is kept for getController.
     */
    @Override
    public void setController(@Nullable DepotsAdapter.DepotsViewHolder Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one locked step means a setter that runs meanwhile sets a
            // fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JsonProductGeographicalStock item = mItem;
        String itemWarehouse = null;
        String itemGeographicalAreaLabel = null;
        String stringValueOfItemStock = null;

        // 0x5 is the item bit 0x1 plus the full-rebind bit 0x4. After setController alone the
        // flags are 0x2, and 0x2 & 0x5 = 0, so both blocks are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item all three strings stay null, and the views below are set to
                // null text.
                if (item != null) {
                    // read item.warehouse
                    itemWarehouse = item.getWarehouse();
                    // read item.geographicalArea.label; an entry without area leaves the text
                    // empty
                    JsonGeographicalArea itemGeographicalArea = item.getGeographicalArea();
                    if (itemGeographicalArea != null) {
                        // The label is read only when an area exists, so an entry without one
                        // never dereferences null.
                        itemGeographicalAreaLabel = itemGeographicalArea.getLabel();
                    }
                    // read String.valueOf(item.stock)
                    stringValueOfItemStock = String.valueOf(item.getStock());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The three texts are always written together, so a row reused for another item never
            // keeps an older item's depot, area or stock.
            TextViewBindingAdapter.setText(this.depotName, itemWarehouse);
            TextViewBindingAdapter.setText(this.mboundView2, itemGeographicalAreaLabel);
            TextViewBindingAdapter.setText(this.mboundView3, stringValueOfItemStock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
