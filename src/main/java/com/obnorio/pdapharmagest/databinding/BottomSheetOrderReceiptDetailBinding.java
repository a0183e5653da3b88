package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

/**
 * Views of bottom_sheet_order_receipt_detail: the list of selected orders, the delete-all button
 * and the close button. The layout declares no variables.
 */
public abstract class BottomSheetOrderReceiptDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final MaterialButton deleteAll;

  @NonNull
  public final RecyclerView recyclerViewOrderSelected;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected BottomSheetOrderReceiptDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, MaterialButton deleteAll,
      RecyclerView recyclerViewOrderSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.deleteAll = deleteAll;
    this.recyclerViewOrderSelected = recyclerViewOrderSelected;
  }

  @NonNull
  public static BottomSheetOrderReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptDetailBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_detail, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetOrderReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_order_receipt_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOrderReceiptDetailBinding>inflateInternal(inflater, R.layout.bottom_sheet_order_receipt_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated bottom_sheet_order_receipt_detail layout.
   */
  @NonNull
  public static BottomSheetOrderReceiptDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetOrderReceiptDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetOrderReceiptDetailBinding)bind(component, view, R.layout.bottom_sheet_order_receipt_detail);
  }
}
