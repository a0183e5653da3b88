package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on third_screen_packing_internet: the included cartouche header, the product being
 * scanned and the cart button.
 */
public abstract class ThirdScreenPackingInternetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton caddi;

  @NonNull
  public final CartouchePackingInternetBinding cartouchePackingInternet;

  @NonNull
  public final TextView codeProduct;

  @NonNull
  public final TextView designProduct;

  @NonNull
  public final TextView productScanned;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected ThirdScreenPackingInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton caddi,
      CartouchePackingInternetBinding cartouchePackingInternet, TextView codeProduct,
      TextView designProduct, TextView productScanned) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caddi = caddi;
    this.cartouchePackingInternet = cartouchePackingInternet;
    this.codeProduct = codeProduct;
    this.designProduct = designProduct;
    this.productScanned = productScanned;
  }

  @NonNull
  public static ThirdScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ThirdScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThirdScreenPackingInternetBinding>inflateInternal(inflater, R.layout.third_screen_packing_internet, root, attachToRoot, component);
  }

  @NonNull
  public static ThirdScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ThirdScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ThirdScreenPackingInternetBinding>inflateInternal(inflater, R.layout.third_screen_packing_internet, null, false, component);
  }

  public static ThirdScreenPackingInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ThirdScreenPackingInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a third_screen_packing_internet layout, or the cast fails.
    return (ThirdScreenPackingInternetBinding)bind(component, view, R.layout.third_screen_packing_internet);
  }
}
