/*
 * Declares the typed binding for the mise-en-rayon detail layout, activity_miseenrayon_detail. It
 * holds one final field for each view with an id, seven bindable variables with getters, and
 * static helpers that inflate that layout or attach to a view already inflated from it. The view
 * fields are filled once, by the constructor that a subclass calls. The variable setters are
 * abstract, so a subclass stores each value in its protected field and decides which views to
 * refresh. Callers get an instance through inflate or bind, set the controller, product and mode
 * variables, and reach views directly through the public fields.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.obnorio.pdapharmagest.R;

/**
 * Holds only view references and variable values; the subclass supplies the setters and the code
 * that writes values into views.
 */
public abstract class ActivityMiseenrayonDetailBinding extends androidx.databinding.ViewDataBinding {

    //region Properties which are declared by a View.
    public final androidx.recyclerview.widget.RecyclerView alertsRecylerView;
    public final android.widget.LinearLayout blockAlerts;
    public final android.widget.LinearLayout blockHintAddition;
    public final android.widget.LinearLayout blockHintValidation;
    public final android.widget.ImageView historiqueImageView;
    public final android.widget.FrameLayout miseenrayonBody;
    public final com.google.android.material.button.MaterialButton miseenrayonBtnFinish;
    public final com.google.android.material.button.MaterialButton miseenrayonBtnNext;
    public final android.widget.EditText miseenrayonCodeEditText;
    public final android.widget.LinearLayout miseenrayonEmptySpace;
    public final android.widget.LinearLayout miseenrayonFooter;
    public final android.widget.RelativeLayout miseenrayonGreyVeil;
    public final android.widget.LinearLayout miseenrayonHeader;
    public final android.widget.LinearLayout miseenrayonProduct;
    public final android.widget.EditText miseenrayonQuantity;
    public final android.widget.LinearLayout miseenrayonScanLayout;
    public final android.widget.LinearLayout miseenrayonScanToValidateLayout;
    public final com.google.android.material.appbar.MaterialToolbar miseenrayonToolbar;
    public final android.widget.LinearLayout quantity;
    public final android.widget.LinearLayout scan;
    public final android.widget.LinearLayout tagTemplate;
    public final android.widget.TextView textView8;
    public final android.widget.TextView textView9;
    public final android.widget.TextView txtToolbarTitle;
    //endregion

    //region Variables in the Layout.
    @Bindable
    protected com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity mController;
    /**
     * Until its setter runs, each primitive variable reads as false or 0 and each object variable
     * as null, since nothing here assigns the fields.
     */
    @Bindable
    protected boolean mModeScan;
    @Bindable
    protected com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit mProduct;
    @Bindable
    protected boolean mProductToValidate;
    @Bindable
    protected java.lang.String mStockLabel;
    @Bindable
    protected int mDepotsByStockProductSize;
    @Bindable
    protected java.lang.String mAllZoneGeoDepot;
    //endregion

    //region Constructor
    protected ActivityMiseenrayonDetailBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView alertsRecylerView
        , android.widget.LinearLayout blockAlerts
        , android.widget.LinearLayout blockHintAddition
        , android.widget.LinearLayout blockHintValidation
        , android.widget.ImageView historiqueImageView
        , android.widget.FrameLayout miseenrayonBody
        , com.google.android.material.button.MaterialButton miseenrayonBtnFinish
        , com.google.android.material.button.MaterialButton miseenrayonBtnNext
        , android.widget.EditText miseenrayonCodeEditText
        , android.widget.LinearLayout miseenrayonEmptySpace
        , android.widget.LinearLayout miseenrayonFooter
        , android.widget.RelativeLayout miseenrayonGreyVeil
        , android.widget.LinearLayout miseenrayonHeader
        , android.widget.LinearLayout miseenrayonProduct
        , android.widget.EditText miseenrayonQuantity
        , android.widget.LinearLayout miseenrayonScanLayout
        , android.widget.LinearLayout miseenrayonScanToValidateLayout
        , com.google.android.material.appbar.MaterialToolbar miseenrayonToolbar
        , android.widget.LinearLayout quantity
        , android.widget.LinearLayout scan
        , android.widget.LinearLayout tagTemplate
        , android.widget.TextView textView8
        , android.widget.TextView textView9
        , android.widget.TextView txtToolbarTitle
        ) {
        // localFieldCount tells the base class how many observable fields the subclass tracks.
        // Several view parameters share a type, such as LinearLayout, EditText or TextView, so a
        // call that swaps their order still compiles and wires the wrong view to a field.
        super(bindingComponent, root, localFieldCount);
        this.alertsRecylerView = alertsRecylerView;
        this.blockAlerts = blockAlerts;
        this.blockHintAddition = blockHintAddition;
        this.blockHintValidation = blockHintValidation;
        this.historiqueImageView = historiqueImageView;
        this.miseenrayonBody = miseenrayonBody;
        this.miseenrayonBtnFinish = miseenrayonBtnFinish;
        this.miseenrayonBtnNext = miseenrayonBtnNext;
        this.miseenrayonCodeEditText = miseenrayonCodeEditText;
        this.miseenrayonEmptySpace = miseenrayonEmptySpace;
        this.miseenrayonFooter = miseenrayonFooter;
        this.miseenrayonGreyVeil = miseenrayonGreyVeil;
        this.miseenrayonHeader = miseenrayonHeader;
        this.miseenrayonProduct = miseenrayonProduct;
        this.miseenrayonQuantity = miseenrayonQuantity;
        this.miseenrayonScanLayout = miseenrayonScanLayout;
        this.miseenrayonScanToValidateLayout = miseenrayonScanToValidateLayout;
        this.miseenrayonToolbar = miseenrayonToolbar;
        this.quantity = quantity;
        this.scan = scan;
        this.tagTemplate = tagTemplate;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.txtToolbarTitle = txtToolbarTitle;
    }
    //endregion

    //region Methods for Getting and Setting variables
    public abstract void setController(@Nullable com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity Controller);
    /**
     * Each variable pairs an abstract setter with a getter that only returns the protected field,
     * so a getter shows a value only once the subclass setter has stored it there.
     */
    public com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity getController() {
        return mController;
    }
    public abstract void setModeScan(boolean ModeScan);
    public boolean getModeScan() {
        return mModeScan;
    }
    public abstract void setProduct(@Nullable com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit Product);
    public com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit getProduct() {
        return mProduct;
    }
    public abstract void setProductToValidate(boolean ProductToValidate);
    public boolean getProductToValidate() {
        return mProductToValidate;
    }
    public abstract void setStockLabel(@Nullable java.lang.String StockLabel);
    public java.lang.String getStockLabel() {
        return mStockLabel;
    }
    public abstract void setDepotsByStockProductSize(int DepotsByStockProductSize);
    public int getDepotsByStockProductSize() {
        return mDepotsByStockProductSize;
    }
    public abstract void setAllZoneGeoDepot(@Nullable java.lang.String AllZoneGeoDepot);
    public java.lang.String getAllZoneGeoDepot() {
        return mAllZoneGeoDepot;
    }
    //endregion

    //region Static Methods
    @NonNull
    public static ActivityMiseenrayonDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil; the deprecated overloads let
        // a caller pass a specific component instead.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMiseenrayonDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_miseenrayon_detail into root when attachToRoot is
        // true, and otherwise returns the view unattached; the cast holds because that layout maps
        // to this binding type.
        return (ActivityMiseenrayonDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_miseenrayon_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMiseenrayonDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Without a parent view group, the inflated view is returned unattached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMiseenrayonDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes null as the parent and false for attaching, so the caller must add the returned
        // root view to a hierarchy itself.
        return (ActivityMiseenrayonDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_miseenrayon_detail, null, false, component);
    }
    public static ActivityMiseenrayonDetailBinding bind(@NonNull android.view.View view) {
        // Attaches to a view that was already inflated from activity_miseenrayon_detail instead of
        // inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMiseenrayonDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Delegates to the base-class lookup keyed by the layout id, then casts the binding it
        // returns to this type.
        return (ActivityMiseenrayonDetailBinding)bind(component, view, R.layout.activity_miseenrayon_detail);
    }
    //endregion
}
