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
 * Typed handle on fifth_screen_packing_internet: the included cartouche header, the complete and
 * incomplete order counts and the button that sends the lot.
 */
public abstract class FifthScreenPackingInternetBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final CartouchePackingInternetBinding cartouchePackingInternet;

  @NonNull
  public final TextView completeOrder;

  @NonNull
  public final TextView incompleteOrder;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FifthScreenPackingInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonOk,
      CartouchePackingInternetBinding cartouchePackingInternet, TextView completeOrder,
      TextView incompleteOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.cartouchePackingInternet = cartouchePackingInternet;
    this.completeOrder = completeOrder;
    this.incompleteOrder = incompleteOrder;
  }

  @NonNull
  public static FifthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FifthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FifthScreenPackingInternetBinding>inflateInternal(inflater, R.layout.fifth_screen_packing_internet, root, attachToRoot, component);
  }

  @NonNull
  public static FifthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FifthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FifthScreenPackingInternetBinding>inflateInternal(inflater, R.layout.fifth_screen_packing_internet, null, false, component);
  }

  public static FifthScreenPackingInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static FifthScreenPackingInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fifth_screen_packing_internet layout, or the cast fails.
    return (FifthScreenPackingInternetBinding)bind(component, view, R.layout.fifth_screen_packing_internet);
  }
}
