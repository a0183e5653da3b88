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
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on forth_screen_packing_internet: the included cartouche header, the order done
 * message, the missing products list with its waiting zone hint, and the OK button.
 */
public abstract class ForthScreenPackingInternetBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final CartouchePackingInternetBinding cartouchePackingInternet;

  @NonNull
  public final TextView orderDone;

  @NonNull
  public final TextView productMissing;

  @NonNull
  public final RecyclerView recyclerViewPackingInternet;

  @NonNull
  public final TextView waitingZone;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected ForthScreenPackingInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonOk,
      CartouchePackingInternetBinding cartouchePackingInternet, TextView orderDone,
      TextView productMissing, RecyclerView recyclerViewPackingInternet, TextView waitingZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.cartouchePackingInternet = cartouchePackingInternet;
    this.orderDone = orderDone;
    this.productMissing = productMissing;
    this.recyclerViewPackingInternet = recyclerViewPackingInternet;
    this.waitingZone = waitingZone;
  }

  @NonNull
  public static ForthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ForthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForthScreenPackingInternetBinding>inflateInternal(inflater, R.layout.forth_screen_packing_internet, root, attachToRoot, component);
  }

  @NonNull
  public static ForthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ForthScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForthScreenPackingInternetBinding>inflateInternal(inflater, R.layout.forth_screen_packing_internet, null, false, component);
  }

  public static ForthScreenPackingInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ForthScreenPackingInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a forth_screen_packing_internet layout, or the cast fails.
    return (ForthScreenPackingInternetBinding)bind(component, view, R.layout.forth_screen_packing_internet);
  }
}
