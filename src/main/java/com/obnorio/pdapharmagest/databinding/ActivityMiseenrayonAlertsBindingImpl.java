/*
 * Drives the alerts screen from three variables. The item count fills the pending-alerts text, the
 * filter flag shows or hides the clear-list text, and the controller receives clicks on that text.
 * Each setter ORs its own bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the flags under the lock, then updates only the views whose bits are set. Bit 0x8 stands
 * for the one-time work of attaching the click listener, which invalidateAll requests.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public class ActivityMiseenrayonAlertsBindingImpl extends ActivityMiseenrayonAlertsBinding implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views mapped by id land at indices 3 to 7 of the bindings array. Indices 1 and 2 are the
        // two text views cast in the constructor, and 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.filter_recyler_view, 4);
        sViewsWithIds.put(R.id.manual_recyler_view, 5);
        sViewsWithIds.put(R.id.footer, 6);
        sViewsWithIds.put(R.id.history_loader, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMiseenrayonAlertsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root, two text views and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMiseenrayonAlertsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.miseenrayonPendingProducts.setTag(null);
        this.textViderListe.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, not the three variable bits. A full pass still sets the text
                // and the visibility, because their masks 0x9 and 0xc both include 0x8.
                mDirtyFlags = 0x8L;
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
        // Maps the numeric ids 21, 9 and 16 to itemsCount, controller and hasFilter, and any other
        // id returns false. A null value for id 21 or 16 throws when it is unboxed to int or
        // boolean.
        if (21 == variableId) {
            setItemsCount((int) variable);
        }
        else if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonAlertsActivity) variable);
        }
        else if (16 == variableId) {
            setHasFilter((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemsCount(int ItemsCount) {
        this.mItemsCount = ItemsCount;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass stays set for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setController(@Nullable com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonAlertsActivity Controller) {
        this.mController = Controller;
        synchronized(this) {
            // executeBindings never tests bit 0x2. The controller is read at click time instead,
            // so changing it needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setHasFilter(boolean HasFilter) {
        this.mHasFilter = HasFilter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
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
            // Copies and zeroes the flags in one locked step, so bits set after this point wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemsCount = mItemsCount;
        com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonAlertsActivity controller = mController;
        java.lang.String viewMiseenrayonPendingProductsAndroidStringMiseenrayonPendingAlertsItemsCount = null;
        boolean hasFilter = mHasFilter;
        int hasFilterViewGONEViewVISIBLE = 0;

        // Rebuilds the text when the count changed (0x1) or on a full pass (0x8). String.format
        // fills the resource string's placeholder with itemsCount, for example 3.
        if ((dirtyFlags & 0x9L) != 0) {
                // read android.view.View.getResources()
                android.content.res.Resources AndroidViewViewGetResources = null;
                // read android.view.View.getResources().getString(R.string.miseenrayon_pending_alerts)
                java.lang.String AndroidViewViewGetResourcesGetStringMiseenrayonPendingAlerts = null;

            // read android.view.View.getResources()
            AndroidViewViewGetResources = miseenrayonPendingProducts.getResources();

            // read android.view.View.getResources().getString(R.string.miseenrayon_pending_alerts)
            AndroidViewViewGetResourcesGetStringMiseenrayonPendingAlerts = AndroidViewViewGetResources.getString(R.string.miseenrayon_pending_alerts);

            // read String.format(android.view.View.getResources().getString(R.string.miseenrayon_pending_alerts),Integer.valueOf(itemsCount))
            viewMiseenrayonPendingProductsAndroidStringMiseenrayonPendingAlertsItemsCount = String.format(AndroidViewViewGetResourcesGetStringMiseenrayonPendingAlerts, itemsCount);
        }
        // read hasFilter ? View.GONE : View.VISIBLE
        hasFilterViewGONEViewVISIBLE = ((hasFilter) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.miseenrayonPendingProducts, viewMiseenrayonPendingProductsAndroidStringMiseenrayonPendingAlertsItemsCount);
        }
        // The listener is attached only on a full pass, and later passes driven by the setters
        // leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.textViderListe.setOnClickListener(mCallback1);
        }
        // Applied only when 0x4 or 0x8 is set. A hasFilter of true gives GONE and false gives
        // VISIBLE, and the value is computed on every pass either way.
        if ((dirtyFlags & 0xcL) != 0) {
            this.textViderListe.setVisibility(hasFilterViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // controller
        com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonAlertsActivity controller = mController;
        // controller != null
        boolean controllerJavaLangObjectNull = false;



        // Clicks arrive here through the listener built with source id 1 in the constructor.
        // sourceId is not checked because only one callback exists, and with a null controller the
        // click is dropped.
        controllerJavaLangObjectNull = (controller) != (null);
        if (controllerJavaLangObjectNull) {
            controller.messageConfirmationDeleteAllTagsDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemsCount
        flag 1 (0x2L): controller
        flag 2 (0x4L): hasFilter
        flag 3 (0x8L): null
    flag mapping end*/
}
