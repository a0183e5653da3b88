/*
 * Declares the binding for the activity_reappros_detail layout. It holds twelve final view
 * references, assigned once from a subclass constructor. It also holds twelve bindable values: a
 * controller, a product detail object, an origin string, two string lists, two boxed integers and
 * five booleans. Setters are abstract, so the concrete subclass decides how each value reaches the
 * views, while the getters return the stored field as it stands. Static inflate and bind methods
 * create or attach the binding for this layout, using the default DataBindingComponent unless one
 * is passed.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosDetailActivity;
import com.obnorio.pdapharmagest.tiles.reappros.object.ReapproProduitDetail;

import java.util.List;

public abstract class ActivityReapprosDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityReapprosInfoProduit1;

  @NonNull
  public final LinearLayout activityReapprosInfoProduit2;

  @NonNull
  public final EditText editStockInput;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView messageErreurScan;

  @NonNull
  public final TextView messageMemeProduit;

  @NonNull
  public final TextView messageScan;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView zoneGeoHeader;

  /**
   * Null until a subclass setter stores a controller; getController returns null before then.
   */
  @Bindable
  protected ReapprosDetailActivity mController;

  /**
   * Null until a subclass setter stores an object; getReapproProduitDetail then returns that same
   * reference.
   */
  @Bindable
  protected ReapproProduitDetail mReapproProduitDetail;

  @Bindable
  protected String mOrigin;

  /**
   * Both lists are held by whatever reference the subclass stores, and their getters return that
   * reference unchanged; either may be null.
   */
  @Bindable
  protected List<String> mDestinations;

  @Bindable
  protected List<String> mComments;

  /**
   * These are boxed Integer fields, so unlike the boolean fields they can be null; a caller that
   * unboxes getCurrentReferenceIndex or getReferencesCount must check for null first.
   */
  @Bindable
  protected Integer mCurrentReferenceIndex;

  @Bindable
  protected Integer mReferencesCount;

  /**
   * The five boolean fields start false until their setters are called.
   */
  @Bindable
  protected boolean mManuallyRequested;

  @Bindable
  protected boolean mManualEntryEnabled;

  @Bindable
  protected boolean mWrongCode;

  @Bindable
  protected boolean mSameProduct;

  @Bindable
  protected boolean mStockEditable;

  protected ActivityReapprosDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityReapprosInfoProduit1,
      LinearLayout activityReapprosInfoProduit2, EditText editStockInput, LinearLayout footer,
      LinearLayout header, LinearLayout linearLayout3, TextView messageErreurScan,
      TextView messageMemeProduit, TextView messageScan, TextView textView8, TextView textView9,
      ImageView zoneGeoHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityReapprosInfoProduit1 = activityReapprosInfoProduit1;
    this.activityReapprosInfoProduit2 = activityReapprosInfoProduit2;
    this.editStockInput = editStockInput;
    this.footer = footer;
    this.header = header;
    this.linearLayout3 = linearLayout3;
    this.messageErreurScan = messageErreurScan;
    this.messageMemeProduit = messageMemeProduit;
    this.messageScan = messageScan;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.zoneGeoHeader = zoneGeoHeader;
  }

  /**
   * Abstract setter: this class neither stores the value nor requests a rebind, leaving both to
   * the subclass.
   */
  public abstract void setController(@Nullable ReapprosDetailActivity controller);

  @Nullable
  public ReapprosDetailActivity getController() {
    return mController;
  }

  public abstract void setReapproProduitDetail(@Nullable ReapproProduitDetail reapproProduitDetail);

  @Nullable
  public ReapproProduitDetail getReapproProduitDetail() {
    return mReapproProduitDetail;
  }

  public abstract void setOrigin(@Nullable String origin);

  @Nullable
  public String getOrigin() {
    return mOrigin;
  }

  public abstract void setDestinations(@Nullable List<String> destinations);

  @Nullable
  public List<String> getDestinations() {
    return mDestinations;
  }

  public abstract void setComments(@Nullable List<String> comments);

  @Nullable
  public List<String> getComments() {
    return mComments;
  }

  public abstract void setCurrentReferenceIndex(@Nullable Integer currentReferenceIndex);

  @Nullable
  public Integer getCurrentReferenceIndex() {
    return mCurrentReferenceIndex;
  }

  public abstract void setReferencesCount(@Nullable Integer referencesCount);

  @Nullable
  public Integer getReferencesCount() {
    return mReferencesCount;
  }

  public abstract void setManuallyRequested(boolean manuallyRequested);

  public boolean getManuallyRequested() {
    return mManuallyRequested;
  }

  public abstract void setManualEntryEnabled(boolean manualEntryEnabled);

  public boolean getManualEntryEnabled() {
    return mManualEntryEnabled;
  }

  public abstract void setWrongCode(boolean wrongCode);

  public boolean getWrongCode() {
    return mWrongCode;
  }

  public abstract void setSameProduct(boolean sameProduct);

  public boolean getSameProduct() {
    return mSameProduct;
  }

  public abstract void setStockEditable(boolean stockEditable);

  public boolean getStockEditable() {
    return mStockEditable;
  }

  /**
   * With attachToRoot true, the inflated root is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityReapprosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReapprosDetailBinding>inflateInternal(inflater, R.layout.activity_reappros_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout stays detached.
   */
  @NonNull
  public static ActivityReapprosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReapprosDetailBinding>inflateInternal(inflater, R.layout.activity_reappros_detail, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_reappros_detail, using the default
   * component.
   */
  @NonNull
  public static ActivityReapprosDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving R.layout.activity_reappros_detail to this binding
    // type.
    return (ActivityReapprosDetailBinding)bind(component, view, R.layout.activity_reappros_detail);
  }
}
