/*
 * Holds typed handles to the views of the dialog_ongoing_reappros layout (a close MaterialButton,
 * a ScrollViewWithMaxHeight, a RecyclerView and a text view) and a bindable Dialog slot. It also
 * provides static factories that inflate or bind that layout. The overloads without a component
 * forward to DataBindingUtil's default component. The deprecated overloads pass the layout id to
 * ViewDataBinding, which creates the concrete subclass, and how setDialog reacts to a change is up
 * to that subclass.
 */
package com.obnorio.pdapharmagest.databinding;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight;

public abstract class DialogOngoingReapprosBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton closeDialogOngoingReappros;

  @NonNull
  public final ScrollViewWithMaxHeight maxScrollDialogOngoingReappros;

  @NonNull
  public final RecyclerView ongoingResupplies;

  @NonNull
  public final TextView textView;

  @Bindable
  protected Dialog mDialog;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the four views
   * are stored exactly as it passes them.
   */
  protected DialogOngoingReapprosBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton closeDialogOngoingReappros,
      ScrollViewWithMaxHeight maxScrollDialogOngoingReappros, RecyclerView ongoingResupplies,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialogOngoingReappros = closeDialogOngoingReappros;
    this.maxScrollDialogOngoingReappros = maxScrollDialogOngoingReappros;
    this.ongoingResupplies = ongoingResupplies;
    this.textView = textView;
  }

  public abstract void setDialog(@Nullable Dialog dialog);

  @Nullable
  public Dialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogOngoingReapprosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOngoingReapprosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. A null root means no parent
    // layout parameters are applied.
    return ViewDataBinding.<DialogOngoingReapprosBinding>inflateInternal(inflater, R.layout.dialog_ongoing_reappros, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOngoingReapprosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOngoingReapprosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the root view
    // itself.
    return ViewDataBinding.<DialogOngoingReapprosBinding>inflateInternal(inflater, R.layout.dialog_ongoing_reappros, null, false, component);
  }

  public static DialogOngoingReapprosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOngoingReapprosBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from this layout instead of inflating a new one; the cast
    // expects the binding found for it to be of this type.
    return (DialogOngoingReapprosBinding)bind(component, view, R.layout.dialog_ongoing_reappros);
  }
}
