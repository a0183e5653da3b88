/*
 * Gives typed access to the seven views of the order_receipt_detail_fragment layout: the root
 * LinearLayout, two TextViews, a RelativeLayout holding a RecyclerView, and two floating action
 * buttons named add and transmit. Each short inflate or bind overload looks up DataBindingUtil's
 * default component and forwards to its longer overload. That overload passes
 * R.layout.order_receipt_detail_fragment to ViewDataBinding so the library creates the concrete
 * subclass. The fields are final and set once in the constructor, so the same view objects stay
 * valid for the binding's whole life.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnorio.pdapharmagest.R;

public abstract class OrderReceiptDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final RelativeLayout layoutRecyclerView;

  @NonNull
  public final LinearLayout orderReceipt;

  @NonNull
  public final TextView receiptScan;

  @NonNull
  public final TextView receiptType;

  @NonNull
  public final RecyclerView recyclerViewDetail;

  @NonNull
  public final FloatingActionButton transmit;

  /**
   * Parameters arrive in alphabetical name order, not layout order, so a subclass must match each
   * argument to its field by type and name.
   */
  protected OrderReceiptDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton add, RelativeLayout layoutRecyclerView,
      LinearLayout orderReceipt, TextView receiptScan, TextView receiptType,
      RecyclerView recyclerViewDetail, FloatingActionButton transmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.layoutRecyclerView = layoutRecyclerView;
    this.orderReceipt = orderReceipt;
    this.receiptScan = receiptScan;
    this.receiptType = receiptType;
    this.recyclerViewDetail = recyclerViewDetail;
    this.transmit = transmit;
  }

  @NonNull
  public static OrderReceiptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, LayoutInflater ignores attachToRoot and returns the root view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_detail_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderReceiptDetailFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrderReceiptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_detail_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is inflated without a parent, and the caller must attach it.
    return ViewDataBinding.<OrderReceiptDetailFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_detail_fragment, null, false, component);
  }

  public static OrderReceiptDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static OrderReceiptDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated order_receipt_detail_fragment; the result is the
    // binding the library maps to that layout id, narrowed by the cast.
    return (OrderReceiptDetailFragmentBinding)bind(component, view, R.layout.order_receipt_detail_fragment);
  }
}
