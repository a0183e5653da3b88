package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obnorio.pdapharmagest.R;

/**
 * Views of bottom_sheet_order_receipt_sort: the group of sort keys, the ascending switch, the
 * sort button and the close button. The layout declares no variables.
 */
public abstract class BottomSheetOrderReceiptSortBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial ascending;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final MaterialButton sortOrder;

  @NonNull
  public final RadioGroup sorts;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected BottomSheetOrderReceiptSortBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchMaterial ascending, ImageButton close, MaterialButton sortOrder,
      RadioGroup sorts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ascending = ascending;
    this.close = close;
    this.sortOrder = sortOrder;
    this.sorts = sorts;
  }

  @NonNull
  public static BottomSheetOrderReceiptSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_sort, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptSortBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_sort, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetOrderReceiptSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_sort, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptSortBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_sort, null, false, component);
  }

  /**
   * view must be the root of an inflated bottom_sheet_order_receipt_sort layout.
   */
  @NonNull
  public static BottomSheetOrderReceiptSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetOrderReceiptSortBinding)bind(component, view, R.layout.bottom_sheet_order_receipt_sort);
  }
}
