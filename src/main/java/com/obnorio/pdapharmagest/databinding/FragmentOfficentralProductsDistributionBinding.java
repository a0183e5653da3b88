package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

/**
 * Views of fragment_officentral_products_distribution: the product name and code, its stocks, its
 * distributions per picking, the accepted total and the next and valid buttons. The layout
 * declares no variables.
 */
public abstract class FragmentOfficentralProductsDistributionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView distributions;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final RecyclerView stocks;

  @NonNull
  public final TextView totalAccepted;

  @NonNull
  public final MaterialButton valid;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralProductsDistributionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView distributions, MaterialButton next, TextView productCode,
      TextView productName, RecyclerView stocks, TextView totalAccepted, MaterialButton valid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distributions = distributions;
    this.next = next;
    this.productCode = productCode;
    this.productName = productName;
    this.stocks = stocks;
    this.totalAccepted = totalAccepted;
    this.valid = valid;
  }

  @NonNull
  public static FragmentOfficentralProductsDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_products_distribution, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductsDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralProductsDistributionBinding>inflateInternal(inflater, R.layout.fragment_officentral_products_distribution, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralProductsDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_products_distribution, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductsDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralProductsDistributionBinding>inflateInternal(inflater, R.layout.fragment_officentral_products_distribution, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_products_distribution layout.
   */
  @NonNull
  public static FragmentOfficentralProductsDistributionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductsDistributionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralProductsDistributionBinding)bind(component, view, R.layout.fragment_officentral_products_distribution);
  }
}
