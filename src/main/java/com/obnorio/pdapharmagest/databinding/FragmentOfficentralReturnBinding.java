package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

/**
 * Views of fragment_officentral_return: the product name and code, the quantities to return per
 * warehouse, the reason and recipient choosers and the return button. The layout declares no
 * variables.
 */
public abstract class FragmentOfficentralReturnBinding extends ViewDataBinding {
  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView reasons;

  @NonNull
  public final TextView recipients;

  @NonNull
  public final MaterialButton returnStock;

  @NonNull
  public final RecyclerView stocksInformations;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralReturnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView productCode, TextView productName, TextView reasons,
      TextView recipients, MaterialButton returnStock, RecyclerView stocksInformations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productCode = productCode;
    this.productName = productName;
    this.reasons = reasons;
    this.recipients = recipients;
    this.returnStock = returnStock;
    this.stocksInformations = stocksInformations;
  }

  @NonNull
  public static FragmentOfficentralReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_return, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralReturnBinding>inflateInternal(inflater, R.layout.fragment_officentral_return, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_return, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralReturnBinding>inflateInternal(inflater, R.layout.fragment_officentral_return, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_return layout.
   */
  @NonNull
  public static FragmentOfficentralReturnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralReturnBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralReturnBinding)bind(component, view, R.layout.fragment_officentral_return);
  }
}
