package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on the views of the reappros_filter layout, the collapsible section that
 * ReapprosFilter inflates: a header (name, selection preview, arrow) and the list of options.
 */
public abstract class ReapprosFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filterArrow;

  @NonNull
  public final RecyclerView filterElements;

  @NonNull
  public final LinearLayout filterHeader;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final TextView filterPreview;

  /**
   * Views come in alphabetical order of field name, not layout order.
   */
  protected ReapprosFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView filterArrow, RecyclerView filterElements, LinearLayout filterHeader,
      TextView filterName, TextView filterPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterArrow = filterArrow;
    this.filterElements = filterElements;
    this.filterHeader = filterHeader;
    this.filterName = filterName;
    this.filterPreview = filterPreview;
  }

  @NonNull
  public static ReapprosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ReapprosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReapprosFilterBinding>inflateInternal(inflater, R.layout.reappros_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ReapprosFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ReapprosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReapprosFilterBinding>inflateInternal(inflater, R.layout.reappros_filter, null, false, component);
  }

  public static ReapprosFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ReapprosFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReapprosFilterBinding)bind(component, view, R.layout.reappros_filter);
  }
}
