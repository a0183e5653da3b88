package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

/**
 * Views of bottom_sheet_detail_datamatrix: the scanned code, the list of its datamatrix details
 * and the close button. The layout declares no variables.
 */
public abstract class BottomSheetDetailDatamatrixBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView codeProduct;

  @NonNull
  public final RecyclerView detailRecyclerView;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected BottomSheetDetailDatamatrixBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, TextView codeProduct,
      RecyclerView detailRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.codeProduct = codeProduct;
    this.detailRecyclerView = detailRecyclerView;
  }

  @NonNull
  public static BottomSheetDetailDatamatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_detail_datamatrix, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetDetailDatamatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetDetailDatamatrixBinding>inflateInternal(inflater, R.layout.bottom_sheet_detail_datamatrix, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetDetailDatamatrixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_detail_datamatrix, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetDetailDatamatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetDetailDatamatrixBinding>inflateInternal(inflater, R.layout.bottom_sheet_detail_datamatrix, null, false, component);
  }

  /**
   * view must be the root of an inflated bottom_sheet_detail_datamatrix layout.
   */
  @NonNull
  public static BottomSheetDetailDatamatrixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetDetailDatamatrixBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetDetailDatamatrixBinding)bind(component, view, R.layout.bottom_sheet_detail_datamatrix);
  }
}
