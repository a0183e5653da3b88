package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;

/**
 * Views of fragment_officentral_products_requests: the processed count, the warehouse chooser, the
 * loading progress, the list of requested products and the validation button. The layout
 * declares no variables.
 */
public abstract class FragmentOfficentralProductsRequestsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView products;

  @NonNull
  public final Chip productsProcessedCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton validRequests;

  @NonNull
  public final TextView warehouses;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralProductsRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView products, Chip productsProcessedCount,
      ProgressBar progressBar, MaterialButton validRequests, TextView warehouses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.products = products;
    this.productsProcessedCount = productsProcessedCount;
    this.progressBar = progressBar;
    this.validRequests = validRequests;
    this.warehouses = warehouses;
  }

  @NonNull
  public static FragmentOfficentralProductsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_products_requests, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralProductsRequestsBinding>inflateInternal(inflater, R.layout.fragment_officentral_products_requests, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralProductsRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_products_requests, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralProductsRequestsBinding>inflateInternal(inflater, R.layout.fragment_officentral_products_requests, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_products_requests layout.
   */
  @NonNull
  public static FragmentOfficentralProductsRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductsRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralProductsRequestsBinding)bind(component, view, R.layout.fragment_officentral_products_requests);
  }
}
