package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on second_screen_packing_internet: the included cartouche header, the box label and
 * the OK button.
 */
public abstract class SecondScreenPackingInternetBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final CartouchePackingInternetBinding cartouchePackingInternet;

  @NonNull
  public final TextView sizeBox;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected SecondScreenPackingInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonOk,
      CartouchePackingInternetBinding cartouchePackingInternet, TextView sizeBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.cartouchePackingInternet = cartouchePackingInternet;
    this.sizeBox = sizeBox;
  }

  @NonNull
  public static SecondScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SecondScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SecondScreenPackingInternetBinding>inflateInternal(inflater, R.layout.second_screen_packing_internet, root, attachToRoot, component);
  }

  @NonNull
  public static SecondScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SecondScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SecondScreenPackingInternetBinding>inflateInternal(inflater, R.layout.second_screen_packing_internet, null, false, component);
  }

  public static SecondScreenPackingInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static SecondScreenPackingInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a second_screen_packing_internet layout, or the cast fails.
    return (SecondScreenPackingInternetBinding)bind(component, view, R.layout.second_screen_packing_internet);
  }
}
