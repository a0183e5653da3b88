/*
 * Holds typed references to the nine views of R.layout.bottom_sheet_substitution: the textSub,
 * messageSub and productScanned labels, a close button, autoComplete with textInputLayout, the
 * subRecyclerView list, and the annulerSubInProgress and valid buttons. Instances come from the
 * inflate overloads, which all end in ViewDataBinding.inflateInternal with that layout id, or from
 * the bind overloads for a view already built from it. Each overload without a component argument
 * forwards to its deprecated Object-typed twin with DataBindingUtil's default component. The
 * constructor only stores the views its concrete subclass resolved, so the fields stay fixed for
 * the binding's lifetime.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.obnorio.pdapharmagest.R;

public abstract class BottomSheetSubstitutionBinding extends ViewDataBinding {
  @NonNull
  public final Button annulerSubInProgress;

  @NonNull
  public final AutoCompleteTextView autoComplete;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView messageSub;

  @NonNull
  public final TextView productScanned;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so the caller
   * must attach them before any rows appear.
   */
  @NonNull
  public final RecyclerView subRecyclerView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textSub;

  @NonNull
  public final Button valid;

  protected BottomSheetSubstitutionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button annulerSubInProgress, AutoCompleteTextView autoComplete,
      ImageButton close, TextView messageSub, TextView productScanned, RecyclerView subRecyclerView,
      TextInputLayout textInputLayout, TextView textSub, Button valid) {
    // _localFieldCount is how many observables the subclass watches; the subclass in this package
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.annulerSubInProgress = annulerSubInProgress;
    this.autoComplete = autoComplete;
    this.close = close;
    this.messageSub = messageSub;
    this.productScanned = productScanned;
    this.subRecyclerView = subRecyclerView;
    this.textInputLayout = textInputLayout;
    this.textSub = textSub;
    this.valid = valid;
  }

  @NonNull
  public static BottomSheetSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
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
  public static BottomSheetSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends LayoutParams to the sheet's root view;
    // with attachToRoot true the view is also added to root.
    return ViewDataBinding.<BottomSheetSubstitutionBinding>inflateInternal(inflater, R.layout.bottom_sheet_substitution, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static BottomSheetSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSubstitutionBinding>inflateInternal(inflater, R.layout.bottom_sheet_substitution, null, false, component);
  }

  public static BottomSheetSubstitutionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from bottom_sheet_substitution instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static BottomSheetSubstitutionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to this class's concrete subclass.
    return (BottomSheetSubstitutionBinding)bind(component, view, R.layout.bottom_sheet_substitution);
  }
}
