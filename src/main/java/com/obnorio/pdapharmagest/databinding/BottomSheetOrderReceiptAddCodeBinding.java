package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

/**
 * Binding for bottom_sheet_order_receipt_add_code. No view carries an id and the layout declares
 * no variables, so only the root is held.
 */
public abstract class BottomSheetOrderReceiptAddCodeBinding extends ViewDataBinding {
  protected BottomSheetOrderReceiptAddCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomSheetOrderReceiptAddCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_add_code, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptAddCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptAddCodeBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_add_code, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetOrderReceiptAddCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_add_code, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptAddCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptAddCodeBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_add_code, null, false, component);
  }

  /**
   * view must be the root of an inflated bottom_sheet_order_receipt_add_code layout.
   */
  @NonNull
  public static BottomSheetOrderReceiptAddCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptAddCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetOrderReceiptAddCodeBinding)bind(component, view, R.layout.bottom_sheet_order_receipt_add_code);
  }
}
