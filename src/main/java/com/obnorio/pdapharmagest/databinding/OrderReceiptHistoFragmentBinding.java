/*
 * Gives typed access to the two views of the order_receipt_histo_fragment layout, its root
 * LinearLayout and a RecyclerView, through final fields set once in the constructor. Each short
 * inflate or bind overload looks up DataBindingUtil's default component and forwards to its longer
 * overload. That overload passes R.layout.order_receipt_histo_fragment to ViewDataBinding so the
 * library builds the concrete subclass.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

public abstract class OrderReceiptHistoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout orderReceipt;

  @NonNull
  public final RecyclerView recyclerViewHisto;

  /**
   * _localFieldCount tells the base class how many observable fields to watch; the subclass passes
   * the root and the list it located.
   */
  protected OrderReceiptHistoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout orderReceipt, RecyclerView recyclerViewHisto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderReceipt = orderReceipt;
    this.recyclerViewHisto = recyclerViewHisto;
  }

  @NonNull
  public static OrderReceiptHistoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, LayoutInflater ignores attachToRoot and returns the root view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_histo_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptHistoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderReceiptHistoFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_histo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrderReceiptHistoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_histo_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptHistoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view comes back without a parent, so the caller must add it to the hierarchy.
    return ViewDataBinding.<OrderReceiptHistoFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_histo_fragment, null, false, component);
  }

  public static OrderReceiptHistoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static OrderReceiptHistoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated order_receipt_histo_fragment; the library returns
    // the binding mapped to that layout id, and the cast narrows it.
    return (OrderReceiptHistoFragmentBinding)bind(component, view, R.layout.order_receipt_histo_fragment);
  }
}
