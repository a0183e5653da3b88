/*
 * Declares the binding for the activity_reappros_scan layout. It holds five final view references:
 * the root layout, an image, a header, a text field for a product code and a search button. It
 * also holds one bindable controller with an abstract setter and a getter. Static inflate and bind
 * methods create the binding from the layout or attach it to a view already inflated from it.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosScanActivity;

public abstract class ActivityReapprosScanBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityReapprosScan;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final EditText productCodeEditText;

  @NonNull
  public final ImageButton search;

  /**
   * Null until the subclass setter runs; getController returns null before then.
   */
  @Bindable
  protected ReapprosScanActivity mController;

  /**
   * Views arrive from a subclass constructor and cannot change afterwards because the fields are
   * final.
   */
  protected ActivityReapprosScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityReapprosScan, ImageView barcode,
      LinearLayout header, EditText productCodeEditText, ImageButton search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityReapprosScan = activityReapprosScan;
    this.barcode = barcode;
    this.header = header;
    this.productCodeEditText = productCodeEditText;
    this.search = search;
  }

  public abstract void setController(@Nullable ReapprosScanActivity controller);

  @Nullable
  public ReapprosScanActivity getController() {
    return mController;
  }

  /**
   * With attachToRoot false, the view stays detached and root only supplies layout params.
   */
  @NonNull
  public static ActivityReapprosScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReapprosScanBinding>inflateInternal(inflater, R.layout.activity_reappros_scan, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default DataBindingComponent.
   */
  @NonNull
  public static ActivityReapprosScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReapprosScanBinding>inflateInternal(inflater, R.layout.activity_reappros_scan, null, false, component);
  }

  @NonNull
  public static ActivityReapprosScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit component; the cast relies on
   * R.layout.activity_reappros_scan resolving to this binding type.
   */
  @NonNull
  @Deprecated
  public static ActivityReapprosScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReapprosScanBinding)bind(component, view, R.layout.activity_reappros_scan);
  }
}
