package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on fragment_detail_product: the toolbar, the product header, the substitution icon
 * with its marker, the stock and order lists, and the validate and next buttons.
 */
public abstract class FragmentDetailProductBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView detailRecyclerView;

  @NonNull
  public final Button next;

  @NonNull
  public final ImageView pastille;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productRef;

  @NonNull
  public final ImageView selectedByScan;

  @NonNull
  public final RecyclerView stocksRecyclerView;

  @NonNull
  public final ImageView substitution;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button valid;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentDetailProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView detailRecyclerView, Button next, ImageView pastille, TextView productName,
      TextView productRef, ImageView selectedByScan, RecyclerView stocksRecyclerView,
      ImageView substitution, Toolbar toolbar, Button valid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailRecyclerView = detailRecyclerView;
    this.next = next;
    this.pastille = pastille;
    this.productName = productName;
    this.productRef = productRef;
    this.selectedByScan = selectedByScan;
    this.stocksRecyclerView = stocksRecyclerView;
    this.substitution = substitution;
    this.toolbar = toolbar;
    this.valid = valid;
  }

  @NonNull
  public static FragmentDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailProductBinding>inflateInternal(inflater, R.layout.fragment_detail_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailProductBinding>inflateInternal(inflater, R.layout.fragment_detail_product, null, false, component);
  }

  public static FragmentDetailProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static FragmentDetailProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_detail_product layout, or the cast fails.
    return (FragmentDetailProductBinding)bind(component, view, R.layout.fragment_detail_product);
  }
}
