package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on first_screen_packing_internet: the sort chip and the list of operators with their
 * lots.
 */
public abstract class FirstScreenPackingInternetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewPackingInternet;

  @NonNull
  public final Chip sortsOperateur;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FirstScreenPackingInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewPackingInternet, Chip sortsOperateur) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewPackingInternet = recyclerViewPackingInternet;
    this.sortsOperateur = sortsOperateur;
  }

  @NonNull
  public static FirstScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FirstScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirstScreenPackingInternetBinding>inflateInternal(inflater, R.layout.first_screen_packing_internet, root, attachToRoot, component);
  }

  @NonNull
  public static FirstScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FirstScreenPackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FirstScreenPackingInternetBinding>inflateInternal(inflater, R.layout.first_screen_packing_internet, null, false, component);
  }

  public static FirstScreenPackingInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static FirstScreenPackingInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a first_screen_packing_internet layout, or the cast fails.
    return (FirstScreenPackingInternetBinding)bind(component, view, R.layout.first_screen_packing_internet);
  }
}
