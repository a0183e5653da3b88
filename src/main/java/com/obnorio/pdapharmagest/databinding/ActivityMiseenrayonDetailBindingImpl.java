/*
 * Binds the mise-en-rayon detail screen to its variables and sends its clicks to
 * MiseEnRayonDetailActivity. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later copies and clears those bits, works out texts and
 * visibilities only for the groups whose bits changed, and writes them to the views. The product's
 * quantity ObservableInt is watched as local field 0, so a quantity change refreshes its text
 * without a new setProduct call. Six click listeners made in the constructor all route to
 * _internalCallbackOnClick, which reads the controller and productToValidate at click time.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;

public class ActivityMiseenrayonDetailBindingImpl extends ActivityMiseenrayonDetailBinding implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener {

    /**
     * Always null, because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression; each is put in slots 30 to 39 of the
     * bindings array, and the base class reaches it only through its id field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the array that mapBindings fills, so the casts in
        // the private constructor must use the same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.miseenrayonToolbar, 30);
        sViewsWithIds.put(R.id.miseenrayon_header, 31);
        sViewsWithIds.put(R.id.miseenrayon_code_edit_text, 32);
        sViewsWithIds.put(R.id.miseenrayon_body, 33);
        sViewsWithIds.put(R.id.quantity, 34);
        sViewsWithIds.put(R.id.textView8, 35);
        sViewsWithIds.put(R.id.tag_template, 36);
        sViewsWithIds.put(R.id.alerts_recyler_view, 37);
        sViewsWithIds.put(R.id.miseenrayon_empty_space, 38);
        sViewsWithIds.put(R.id.miseenrayon_footer, 39);
    }
    /**
     * The mboundView fields hold bound views that have no id field in the base class; the number
     * in each name is that view's slot in the bindings array.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.Button mboundView18;
    @NonNull
    private final android.widget.Button mboundView20;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.view.View mboundView28;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Bits are 0x1 quantity observable, 0x2 modeScan, 0x4 product, 0x8 allZoneGeoDepot, 0x10 depot
     * count, 0x20 stockLabel, 0x40 productToValidate, 0x80 controller and 0x100 full refresh. The
     * value -1 holds only until the constructor's invalidateAll sets it to 0x100.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback's number is the sourceId passed to _internalCallbackOnClick, which picks the
     * controller method that runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityMiseenrayonDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the view tree under root and fills a 40-slot array, placing tagged
        // views in slots 0 to 29 and the views listed in sViewsWithIds in slots 30 to 39.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityMiseenrayonDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the count of observable local fields, here only the product's quantity
        // ObservableInt; the casts that follow must keep the order of the base class constructor's
        // view parameters.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[33]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (android.widget.EditText) bindings[32]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[30]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, so the
        // view's tag is free for other code.
        this.blockAlerts.setTag(null);
        this.blockHintAddition.setTag(null);
        this.blockHintValidation.setTag(null);
        this.historiqueImageView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.Button) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (android.widget.Button) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView28 = (android.view.View) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.miseenrayonBtnFinish.setTag(null);
        this.miseenrayonBtnNext.setTag(null);
        this.miseenrayonGreyVeil.setTag(null);
        this.miseenrayonProduct.setTag(null);
        this.miseenrayonQuantity.setTag(null);
        this.miseenrayonScanLayout.setTag(null);
        this.miseenrayonScanToValidateLayout.setTag(null);
        this.scan.setTag(null);
        this.textView9.setTag(null);
        this.txtToolbarTitle.setTag(null);
        // Links the root view to this binding so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 3);
        // Without this first invalidation no views would be filled and no click listeners attached
        // until some variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask that executeBindings tests, so the next pass
                // refreshes all views, and only this bit attaches the click listeners.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, from a setter, a quantity change or invalidateAll, means the views
            // still show old values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not use, so the caller can tell the variable
        // was not taken. A null given for the boolean or int variables throws NullPointerException
        // when it is unboxed.
        boolean variableSet = true;
        if (24 == variableId) {
            setModeScan((boolean) variable);
        }
        else if (27 == variableId) {
            setProduct((com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit) variable);
        }
        else if (2 == variableId) {
            setAllZoneGeoDepot((String) variable);
        }
        else if (11 == variableId) {
            setDepotsByStockProductSize((int) variable);
        }
        else if (35 == variableId) {
            setStockLabel((String) variable);
        }
        else if (28 == variableId) {
            setProductToValidate((boolean) variable);
        }
        else if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModeScan(boolean ModeScan) {
        // Each setter follows the same steps: store the value, set its own dirty bit under the
        // lock that executeBindings also takes, notify observers with the variable's id, then
        // schedule a rebind.
        this.mModeScan = ModeScan;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable MiseEnRayonProduit Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setAllZoneGeoDepot(@Nullable String AllZoneGeoDepot) {
        this.mAllZoneGeoDepot = AllZoneGeoDepot;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDepotsByStockProductSize(int DepotsByStockProductSize) {
        this.mDepotsByStockProductSize = DepotsByStockProductSize;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setStockLabel(@Nullable String StockLabel) {
        this.mStockLabel = StockLabel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setProductToValidate(boolean ProductToValidate) {
        this.mProductToValidate = ProductToValidate;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setController(@Nullable MiseEnRayonDetailActivity Controller) {
        this.mController = Controller;
        synchronized(this) {
            // The controller bit 0x80 is in none of the masks that executeBindings tests; the
            // click handlers read mController directly when a click happens.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Only local field 0, the quantity ObservableInt registered in executeBindings, is watched;
     * any other id returns false, so it triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductQuantityObservable((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductQuantityObservable(androidx.databinding.ObservableInt ProductQuantityObservable, int fieldId) {
        // A fieldId of 0 means the int value changed; marking 0x1 and returning true makes the
        // base class schedule a rebind of the quantity text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets a setter called during this pass set
        // fresh bits, which then cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modeScan = mModeScan;
        MiseEnRayonProduit product = mProduct;
        String allZoneGeoDepot = mAllZoneGeoDepot;
        int depotsByStockProductSize = mDepotsByStockProductSize;
        String stockLabel = mStockLabel;
        boolean productToValidate = mProductToValidate;

        // modeScan logic
        boolean notModeScan = false;
        String scanHintText = null;
        int scanButtonVisibility = 0;
        // The mask 0x142 covers modeScan, productToValidate and full refresh, because the scan and
        // product block visibility further down depends on both flags.
        if ((dirtyFlags & 0x142L) != 0) {
            if (modeScan) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
            notModeScan = !modeScan;
            if ((dirtyFlags & 0x102L) != 0) {
                if (notModeScan) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                dirtyFlags |= notModeScan ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x102L) != 0) {
                // For example, modeScan false gives the scan_product_ok hint and a visible scan
                // button, while modeScan true gives the validate hint and hides that button.
                scanHintText = mboundView25.getResources().getString(notModeScan ? R.string.miseenrayon_scan_product_ok : R.string.miseenrayon_scan_validate_product);
                scanButtonVisibility = notModeScan ? View.VISIBLE : View.GONE;
            }
        }

        // product logic
        String codeEnd = null;
        String codeStart = null;
        String productName = null;
        String zoneGeo = null;
        String stockText = null;
        String quantityText = null;
        String productQuantityText = null;
        int codeEndVisibility = 0;
        int codeStartVisibility = 0;
        int zoneGeoVisibility = 0;
        // The mask 0x105 adds the quantity observable bit to the product bits, so a quantity
        // change alone re-reads only the observable and skips the other product fields.
        if ((dirtyFlags & 0x105L) != 0) {
            if ((dirtyFlags & 0x104L) != 0) {
                int stock = 0;
                int quantity = 0;
                // With a null product the texts stay null and the numbers stay 0, so stock and
                // quantity show "0" and the code start, code end and zone views are set to GONE.
                if (product != null) {
                    codeEnd = product.codeEnd();
                    productName = product.getProductName();
                    stock = product.getStock();
                    quantity = product.getQuantity();
                    zoneGeo = product.getZoneGeo();
                    codeStart = product.codeStart();
                }
                // Each optional field shows its view only when it is not null; an empty string
                // still counts as present and stays VISIBLE.
                boolean hasCodeEnd = codeEnd != null;
                stockText = String.valueOf(stock);
                quantityText = String.valueOf(quantity);
                boolean hasZoneGeo = zoneGeo != null;
                boolean hasCodeStart = codeStart != null;
                dirtyFlags |= hasCodeEnd ? 0x4000000000L : 0x2000000000L;
                dirtyFlags |= hasZoneGeo ? 0x100000000L : 0x80000000L;
                dirtyFlags |= hasCodeStart ? 0x10000000000L : 0x8000000000L;
                codeEndVisibility = hasCodeEnd ? View.VISIBLE : View.GONE;
                zoneGeoVisibility = hasZoneGeo ? View.VISIBLE : View.GONE;
                codeStartVisibility = hasCodeStart ? View.VISIBLE : View.GONE;
            }
            ObservableInt quantityObservable = null;
            if (product != null) {
                quantityObservable = product.getQuantityObservable();
            }
            // Watches the current product's ObservableInt as local field 0 and replaces any
            // earlier registration, so the old product's quantity no longer causes rebinds.
            updateRegistration(0, quantityObservable);
            // Without a product or observable the quantity text falls back to "0".
            productQuantityText = String.valueOf(quantityObservable != null ? quantityObservable.get() : 0);
        }

        // depot logic
        String depotTitle = null;
        int depotsVisibility = 0;
        boolean hasDepots = false;
        // Zone text depends on the product, allZoneGeoDepot and the depot count, so any of those
        // bits brings this group into the pass.
        if ((dirtyFlags & 0x11cL) != 0) {
            if ((dirtyFlags & 0x110L) != 0) {
                String depotsCount = String.valueOf(depotsByStockProductSize);
                // With 3 depots the count text is "3", the depot row is VISIBLE and its title has
                // "3" put into the format string; with 1 or 0 depots the row is GONE.
                boolean severalDepots = depotsByStockProductSize > 1;
                dirtyFlags |= severalDepots ? 0x400000L : 0x200000L;
                depotTitle = String.format(mboundView13.getResources().getString(R.string.miseenrayon_dialog_depot_title), depotsCount);
                depotsVisibility = severalDepots ? View.VISIBLE : View.GONE;
            }
            // With at least one depot the zone text later shows allZoneGeoDepot; with 0 it shows
            // the product's own zone.
            hasDepots = depotsByStockProductSize > 0;
            if (hasDepots) {
                    dirtyFlags |= 0x1000000000L;
            }
            else {
                    dirtyFlags |= 0x800000000L;
            }
        }

        // productToValidate logic
        String finishButtonText = null;
        String nextButtonText = null;
        String toolbarTitle = null;
        int hintAdditionVisibility = 0;
        int hintValidationVisibility = 0;
        int quantityLayoutVisibility = 0;
        boolean showScanLayout = false;
        // productToValidate decides the finish and next button texts, the toolbar title and which
        // hint block shows; for example, true shows the validation hint and hides the addition
        // hint and the finish button.
        if ((dirtyFlags & 0x140L) != 0) {
            if (productToValidate) {
                    dirtyFlags |= 0x1000L | 0x10000L | 0x1000000L | 0x4000000L | 0x400000000L;
            }
            else {
                    dirtyFlags |= 0x800L | 0x8000L | 0x800000L | 0x2000000L | 0x200000000L;
            }
            finishButtonText = miseenrayonBtnFinish.getResources().getString(productToValidate ? R.string.miseenrayon_detail_product_validated_button_return : R.string.resupply_end_button);
            hintAdditionVisibility = productToValidate ? View.GONE : View.VISIBLE;
            // The scan layout can show only while no product is waiting for validation; the
            // modeScan check further down can still turn it off.
            showScanLayout = !productToValidate;
            toolbarTitle = txtToolbarTitle.getResources().getString(productToValidate ? R.string.miseenrayon_detail_product_validated_title : R.string.miseenrayon_module_name);
            nextButtonText = miseenrayonBtnNext.getResources().getString(productToValidate ? R.string.miseenrayon_button_product_validate : R.string.resupply_next_product_button);
            hintValidationVisibility = productToValidate ? View.VISIBLE : View.GONE;
            dirtyFlags |= showScanLayout ? 0x40000000000L : 0x20000000000L;
            quantityLayoutVisibility = showScanLayout ? View.VISIBLE : View.GONE;
        }
        // without depots the zone comes from the product itself
        if ((dirtyFlags & 0x800000000L) != 0 && product != null) {
            // zoneGeo is loaded above only when the product bit is set; when only the depot count
            // changed, this reload gives zoneText the product's zone instead of null.
            zoneGeo = product.getZoneGeo();
        }
        // Bit 0x10000000 is set when modeScan is true, so showScanLayout is worked out again from
        // productToValidate even in a pass where only modeScan changed and the block above was
        // skipped.
        if ((dirtyFlags & 0x30000000L) != 0) {
            if ((dirtyFlags & 0x140L) != 0) {
                if (productToValidate) {
                        dirtyFlags |= 0x1000L | 0x10000L | 0x1000000L | 0x4000000L | 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x800L | 0x8000L | 0x800000L | 0x2000000L | 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                showScanLayout = !productToValidate;
                if ((dirtyFlags & 0x140L) != 0) {
                    dirtyFlags |= showScanLayout ? 0x40000000000L : 0x20000000000L;
                }
            }
        }

        // scan layout and product block visibility
        int productVisibility = 0;
        int scanLayoutVisibility = 0;
        // For example, modeScan true with productToValidate false shows the scan layout and grey
        // veil and hides the product and alerts; modeScan false always hides the scan layout and
        // shows the product.
        if ((dirtyFlags & 0x142L) != 0) {
            if (!modeScan) {
                showScanLayout = false;
            }
            // The product block shows while a product waits for validation, even in scan mode.
            boolean showProduct = productToValidate || notModeScan;
            dirtyFlags |= showScanLayout ? 0x100000L : 0x80000L;
            dirtyFlags |= showProduct ? 0x400L : 0x200L;
            scanLayoutVisibility = showScanLayout ? View.VISIBLE : View.GONE;
            productVisibility = showProduct ? View.VISIBLE : View.GONE;
        }
        // Left null when no zone input changed; the matching set-text call further down is skipped
        // in that case, so the null is never written to a view.
        String zoneText = (dirtyFlags & 0x11cL) != 0 ? (hasDepots ? allZoneGeoDepot : zoneGeo) : null;

        if ((dirtyFlags & 0x142L) != 0) {
            blockAlerts.setVisibility(productVisibility);
            // The grey veil and the scan layout share one visibility, so the veil covers the
            // screen exactly while the scan layout is shown.
            miseenrayonGreyVeil.setVisibility(scanLayoutVisibility);
            miseenrayonProduct.setVisibility(productVisibility);
            miseenrayonScanLayout.setVisibility(scanLayoutVisibility);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            blockHintAddition.setVisibility(hintAdditionVisibility);
            blockHintValidation.setVisibility(hintValidationVisibility);
            mboundView17.setVisibility(quantityLayoutVisibility);
            // mboundView28 and the finish button follow the addition hint, so both hide while a
            // product waits for validation.
            mboundView28.setVisibility(hintAdditionVisibility);
            TextViewBindingAdapter.setText(miseenrayonBtnFinish, finishButtonText);
            miseenrayonBtnFinish.setVisibility(hintAdditionVisibility);
            TextViewBindingAdapter.setText(miseenrayonBtnNext, nextButtonText);
            miseenrayonScanToValidateLayout.setVisibility(hintValidationVisibility);
            TextViewBindingAdapter.setText(txtToolbarTitle, toolbarTitle);
        }
        // Listeners are attached only on a full refresh; they never need to change because each
        // click reads the controller and flags at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            historiqueImageView.setOnClickListener(mCallback1);
            mboundView14.setOnClickListener(mCallback2);
            mboundView18.setOnClickListener(mCallback3);
            mboundView20.setOnClickListener(mCallback4);
            miseenrayonBtnFinish.setOnClickListener(mCallback5);
            miseenrayonBtnNext.setOnClickListener(mCallback6);
        }
        // stockLabel is copied as given, so a null label clears the text.
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(mboundView10, stockLabel);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Stock, name, codes and the quantity in textView9 come from the product fields read
            // above, while miseenrayonQuantity follows the observable further down.
            TextViewBindingAdapter.setText(mboundView11, stockText);
            mboundView15.setVisibility(zoneGeoVisibility);
            TextViewBindingAdapter.setText(mboundView7, productName);
            TextViewBindingAdapter.setText(mboundView8, codeStart);
            mboundView8.setVisibility(codeStartVisibility);
            TextViewBindingAdapter.setText(mboundView9, codeEnd);
            mboundView9.setVisibility(codeEndVisibility);
            TextViewBindingAdapter.setText(textView9, quantityText);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            mboundView12.setVisibility(depotsVisibility);
            TextViewBindingAdapter.setText(mboundView13, depotTitle);
        }
        if ((dirtyFlags & 0x11cL) != 0) {
            TextViewBindingAdapter.setText(mboundView16, zoneText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(mboundView25, scanHintText);
            // The next button works only outside scan mode, so in scan mode the product has to be
            // scanned before moving on.
            miseenrayonBtnNext.setEnabled(notModeScan);
            scan.setVisibility(scanButtonVisibility);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // Runs on a product change as well as on a quantity change, so the text always follows
            // the observable of the current product.
            TextViewBindingAdapter.setText(miseenrayonQuantity, productQuantityText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // The history image: finish the activity when a product waits for validation,
            // otherwise cancel the current product.
            case 1: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity controller = mController;
                // productToValidate
                boolean productToValidate = mProductToValidate;
                controllerJavaLangObjectNull = (controller) != (null);
                if (productToValidate) {
                    if (controllerJavaLangObjectNull) {
                        controller.finish();
                    }
                }
                else {
                    if (controllerJavaLangObjectNull) {
                        controller.cancelProduct();
                    }
                }
                break;
            }
            // The mboundView14 image opens the depot dialog.
            case 2: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity controller = mController;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.openDialogDepot();
                }
                break;
            }
            // mboundView18 lowers the quantity and mboundView20 raises it; the new value then
            // reaches the screen through the quantity observable.
            case 3: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity controller = mController;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.decrementQuantity();
                }
                break;
            }
            case 4: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity controller = mController;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.incrementQuantity();
                }
                break;
            }
            // The finish button closes the activity while a product waits for validation;
            // otherwise it runs the end action.
            case 5: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity controller = mController;
                // productToValidate
                boolean productToValidate = mProductToValidate;
                controllerJavaLangObjectNull = (controller) != (null);
                if (productToValidate) {
                    if (controllerJavaLangObjectNull) {
                        controller.finish();
                    }
                }
                else {
                    if (controllerJavaLangObjectNull) {
                        controller.onEndButtonClick();
                    }
                }
                break;
            }
            // The next button validates the waiting product when productToValidate is true,
            // otherwise it moves to the next product; it can only be clicked outside scan mode,
            // because executeBindings enables it only then.
            case 6: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity controller = mController;
                // productToValidate
                boolean productToValidate = mProductToValidate;
                controllerJavaLangObjectNull = (controller) != (null);
                if (productToValidate) {
                    if (controllerJavaLangObjectNull) {
                        controller.onValidateButtonClick();
                    }
                }
                else {
                    if (controllerJavaLangObjectNull) {
                        controller.onNextButtonClick();
                    }
                }
                break;
            }
        }
    }
}
