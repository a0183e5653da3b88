package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

/**
 * Views of bottom_sheet_order_receipt_filter: one check box per order type (direct suppliers,
 * splitters), the apply button and the close button. The layout declares no variables.
 */
public abstract class BottomSheetOrderReceiptFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonSupplier;

  @NonNull
  public final CheckBox checkSplitters;

  @NonNull
  public final CheckBox checkSuppliers;

  @NonNull
  public final ImageButton close;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected BottomSheetOrderReceiptFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonSupplier, CheckBox checkSplitters,
      CheckBox checkSuppliers, ImageButton close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSupplier = buttonSupplier;
    this.checkSplitters = checkSplitters;
    this.checkSuppliers = checkSuppliers;
    this.close = close;
  }

  @NonNull
  public static BottomSheetOrderReceiptFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_filter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptFilterBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_filter, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetOrderReceiptFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_filter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptFilterBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_filter, null, false, component);
  }

  /**
   * view must be the root of an inflated bottom_sheet_order_receipt_filter layout.
   */
  @NonNull
  public static BottomSheetOrderReceiptFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetOrderReceiptFilterBinding)bind(component, view, R.layout.bottom_sheet_order_receipt_filter);
  }
}
