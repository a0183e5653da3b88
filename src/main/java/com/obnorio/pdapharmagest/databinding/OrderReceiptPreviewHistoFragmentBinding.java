package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.obnorio.pdapharmagest.R;

/**
 * Views of order_receipt_preview_histo_fragment: the order strip or, for a free reception, its
 * date; the list of product lines; and the restore button. The layout declares no variables.
 */
public abstract class OrderReceiptPreviewHistoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout orderReceiptFree;

  @NonNull
  public final LinearLayout orderReceiptSelection;

  @NonNull
  public final TextView receiptDate;

  @NonNull
  public final RecyclerView recyclerPreviewHistoDetail;

  @NonNull
  public final RecyclerView recyclerPreviewHistoOrder;

  @NonNull
  public final ExtendedFloatingActionButton start;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected OrderReceiptPreviewHistoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout orderReceiptFree, LinearLayout orderReceiptSelection,
      TextView receiptDate, RecyclerView recyclerPreviewHistoDetail,
      RecyclerView recyclerPreviewHistoOrder, ExtendedFloatingActionButton start) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderReceiptFree = orderReceiptFree;
    this.orderReceiptSelection = orderReceiptSelection;
    this.receiptDate = receiptDate;
    this.recyclerPreviewHistoDetail = recyclerPreviewHistoDetail;
    this.recyclerPreviewHistoOrder = recyclerPreviewHistoOrder;
    this.start = start;
  }

  @NonNull
  public static OrderReceiptPreviewHistoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_preview_histo_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptPreviewHistoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderReceiptPreviewHistoFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_preview_histo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrderReceiptPreviewHistoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_preview_histo_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptPreviewHistoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderReceiptPreviewHistoFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_preview_histo_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated order_receipt_preview_histo_fragment layout.
   */
  @NonNull
  public static OrderReceiptPreviewHistoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptPreviewHistoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderReceiptPreviewHistoFragmentBinding)bind(component, view, R.layout.order_receipt_preview_histo_fragment);
  }
}
