package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.components.SpinEdit;

/**
 * Views of fragment_officentral_restock: the product name and code, its stocks per warehouse, the
 * supplier chooser, the quantity, the forced-order box and the restock button. The layout
 * declares no variables.
 */
public abstract class FragmentOfficentralRestockBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox forcedOrder;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final SpinEdit quantity;

  @NonNull
  public final MaterialButton restock;

  @NonNull
  public final RecyclerView stocksInformations;

  @NonNull
  public final TextView suppliers;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralRestockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox forcedOrder, TextView productCode, TextView productName,
      SpinEdit quantity, MaterialButton restock, RecyclerView stocksInformations,
      TextView suppliers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forcedOrder = forcedOrder;
    this.productCode = productCode;
    this.productName = productName;
    this.quantity = quantity;
    this.restock = restock;
    this.stocksInformations = stocksInformations;
    this.suppliers = suppliers;
  }

  @NonNull
  public static FragmentOfficentralRestockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_restock, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralRestockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralRestockBinding>inflateInternal(inflater, R.layout.fragment_officentral_restock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralRestockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_restock, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralRestockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralRestockBinding>inflateInternal(inflater, R.layout.fragment_officentral_restock, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_restock layout.
   */
  @NonNull
  public static FragmentOfficentralRestockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralRestockBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralRestockBinding)bind(component, view, R.layout.fragment_officentral_restock);
  }
}
