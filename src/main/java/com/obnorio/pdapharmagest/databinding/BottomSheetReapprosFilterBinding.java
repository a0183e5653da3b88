/*
 * Holds typed references to the views of R.layout.bottom_sheet_reappros_filter: a header with a
 * close button, a filters layout, and reinitialize and apply buttons, all inside the container
 * LinearLayout. Callers get an instance from one of the inflate overloads or from bind on a view
 * already inflated from that layout. Every overload ends in ViewDataBinding's inflateInternal or
 * bind with that same layout id. The constructor is reachable only through a subclass, which
 * resolves each view and passes it in, so the final fields are set once and never change.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

public abstract class BottomSheetReapprosFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton reapprosFiltersBtnApply;

  @NonNull
  public final ImageButton reapprosFiltersBtnClose;

  @NonNull
  public final MaterialButton reapprosFiltersBtnReinitialize;

  /**
   * Root view of the layout, filled from slot 0 of the subclass's mapping; the other five views
   * are looked up beneath it.
   */
  @NonNull
  public final LinearLayout reapprosFiltersContainer;

  @NonNull
  public final LinearLayout reapprosFiltersHeader;

  @NonNull
  public final LinearLayout reapprosFiltersLayout;

  protected BottomSheetReapprosFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton reapprosFiltersBtnApply, ImageButton reapprosFiltersBtnClose,
      MaterialButton reapprosFiltersBtnReinitialize, LinearLayout reapprosFiltersContainer,
      LinearLayout reapprosFiltersHeader, LinearLayout reapprosFiltersLayout) {
    // _localFieldCount is the number of observable fields the subclass watches; the subclass in
    // this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.reapprosFiltersBtnApply = reapprosFiltersBtnApply;
    this.reapprosFiltersBtnClose = reapprosFiltersBtnClose;
    this.reapprosFiltersBtnReinitialize = reapprosFiltersBtnReinitialize;
    this.reapprosFiltersContainer = reapprosFiltersContainer;
    this.reapprosFiltersHeader = reapprosFiltersHeader;
    this.reapprosFiltersLayout = reapprosFiltersLayout;
  }

  @NonNull
  public static BottomSheetReapprosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app installed one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReapprosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies LayoutParams for the sheet's
    // root view, which is not added to it.
    return ViewDataBinding.<BottomSheetReapprosFilterBinding>inflateInternal(inflater, R.layout.bottom_sheet_reappros_filter, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetReapprosFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReapprosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetReapprosFilterBinding>inflateInternal(inflater, R.layout.bottom_sheet_reappros_filter, null, false, component);
  }

  public static BottomSheetReapprosFilterBinding bind(@NonNull View view) {
    // Binds a view that already exists rather than inflating a new one; the view must come from
    // bottom_sheet_reappros_filter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static BottomSheetReapprosFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to this class's concrete subclass.
    return (BottomSheetReapprosFilterBinding)bind(component, view, R.layout.bottom_sheet_reappros_filter);
  }
}
