package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

/**
 * Views of fragment_officentral_product_search: the list of found products. The layout declares
 * no variables.
 */
public abstract class FragmentOfficentralProductSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView products;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralProductSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView products) {
    super(_bindingComponent, _root, _localFieldCount);
    this.products = products;
  }

  @NonNull
  public static FragmentOfficentralProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_product_search, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralProductSearchBinding>inflateInternal(inflater, R.layout.fragment_officentral_product_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_product_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralProductSearchBinding>inflateInternal(inflater, R.layout.fragment_officentral_product_search, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_product_search layout.
   */
  @NonNull
  public static FragmentOfficentralProductSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralProductSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralProductSearchBinding)bind(component, view, R.layout.fragment_officentral_product_search);
  }
}
