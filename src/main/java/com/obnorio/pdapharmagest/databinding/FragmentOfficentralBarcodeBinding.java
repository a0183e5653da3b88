package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

/**
 * Views of fragment_officentral_barcode: only the button that opens the product search. The
 * layout declares no variables.
 */
public abstract class FragmentOfficentralBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton search;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.search = search;
  }

  @NonNull
  public static FragmentOfficentralBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_barcode, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralBarcodeBinding>inflateInternal(inflater, R.layout.fragment_officentral_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_barcode, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralBarcodeBinding>inflateInternal(inflater, R.layout.fragment_officentral_barcode, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_barcode layout.
   */
  @NonNull
  public static FragmentOfficentralBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralBarcodeBinding)bind(component, view, R.layout.fragment_officentral_barcode);
  }
}
