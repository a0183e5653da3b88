package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on bottom_sheet_packings_internet_sort: the radio group of sort fields and the
 * ascending switch. The close and sort buttons are looked up by id in
 * SortPackingInternetBottomSheet.
 */
public abstract class BottomSheetPackingsInternetSortBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial ascending;

  @NonNull
  public final RadioGroup sortsPackingInternet;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected BottomSheetPackingsInternetSortBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchMaterial ascending, RadioGroup sortsPackingInternet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ascending = ascending;
    this.sortsPackingInternet = sortsPackingInternet;
  }

  @NonNull
  public static BottomSheetPackingsInternetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetPackingsInternetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPackingsInternetSortBinding>inflateInternal(inflater, R.layout.bottom_sheet_packings_internet_sort, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetPackingsInternetSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetPackingsInternetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPackingsInternetSortBinding>inflateInternal(inflater, R.layout.bottom_sheet_packings_internet_sort, null, false, component);
  }

  public static BottomSheetPackingsInternetSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static BottomSheetPackingsInternetSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bottom_sheet_packings_internet_sort layout, or the cast fails.
    return (BottomSheetPackingsInternetSortBinding)bind(component, view, R.layout.bottom_sheet_packings_internet_sort);
  }
}
