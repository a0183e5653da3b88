package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on the views of the bottom_sheet_miseenrayon layout: the sort radio group, its four
 * radio buttons (their ids are the MiseEnRayonSortEnum values) and the close and apply buttons.
 */
public abstract class BottomSheetMiseenrayonBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton miseenrayonSortAlpha;

  @NonNull
  public final RadioButton miseenrayonSortAscendingDate;

  @NonNull
  public final MaterialButton miseenrayonSortBtnApply;

  @NonNull
  public final ImageButton miseenrayonSortBtnClose;

  @NonNull
  public final RadioButton miseenrayonSortDescendingDate;

  @NonNull
  public final RadioButton miseenrayonSortZoneGeo;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Views come in alphabetical order of field name, not layout order. A subclass must pass them in
   * exactly this order.
   */
  protected BottomSheetMiseenrayonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton miseenrayonSortAlpha,
      RadioButton miseenrayonSortAscendingDate, MaterialButton miseenrayonSortBtnApply,
      ImageButton miseenrayonSortBtnClose, RadioButton miseenrayonSortDescendingDate,
      RadioButton miseenrayonSortZoneGeo, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.miseenrayonSortAlpha = miseenrayonSortAlpha;
    this.miseenrayonSortAscendingDate = miseenrayonSortAscendingDate;
    this.miseenrayonSortBtnApply = miseenrayonSortBtnApply;
    this.miseenrayonSortBtnClose = miseenrayonSortBtnClose;
    this.miseenrayonSortDescendingDate = miseenrayonSortDescendingDate;
    this.miseenrayonSortZoneGeo = miseenrayonSortZoneGeo;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static BottomSheetMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMiseenrayonBinding>inflateInternal(inflater, R.layout.bottom_sheet_miseenrayon, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetMiseenrayonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMiseenrayonBinding>inflateInternal(inflater, R.layout.bottom_sheet_miseenrayon, null, false, component);
  }

  public static BottomSheetMiseenrayonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static BottomSheetMiseenrayonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bottom_sheet_miseenrayon layout, otherwise the cast here
    // fails.
    return (BottomSheetMiseenrayonBinding)bind(component, view, R.layout.bottom_sheet_miseenrayon);
  }
}
