package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on bottom_sheet_packings_internet_info: the close button and the list of order lines
 * shown by InfoBottomSheet.
 */
public abstract class BottomSheetPackingsInternetInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected BottomSheetPackingsInternetInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, RecyclerView recyclerViewInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.recyclerViewInfo = recyclerViewInfo;
  }

  @NonNull
  public static BottomSheetPackingsInternetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetPackingsInternetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPackingsInternetInfoBinding>inflateInternal(inflater, R.layout.bottom_sheet_packings_internet_info, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetPackingsInternetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetPackingsInternetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPackingsInternetInfoBinding>inflateInternal(inflater, R.layout.bottom_sheet_packings_internet_info, null, false, component);
  }

  public static BottomSheetPackingsInternetInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static BottomSheetPackingsInternetInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bottom_sheet_packings_internet_info layout, or the cast fails.
    return (BottomSheetPackingsInternetInfoBinding)bind(component, view, R.layout.bottom_sheet_packings_internet_info);
  }
}
