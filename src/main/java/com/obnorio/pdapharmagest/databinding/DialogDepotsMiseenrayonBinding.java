/*
 * Declares typed handles to the views of the depots list dialog and a bindable Dialog slot, plus
 * static factories that inflate or bind the dialog_depots_miseenrayon layout. The overloads
 * without a component forward to DataBindingUtil's default component. The deprecated overloads
 * pass the layout id to ViewDataBinding, which builds the concrete subclass. setDialog is left to
 * that subclass, which decides whether a change schedules a rebind.
 */
package com.obnorio.pdapharmagest.databinding;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight;

public abstract class DialogDepotsMiseenrayonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeDialogDepotsMiseenrayon;

  @NonNull
  public final RecyclerView depotsMiseenrayon;

  @NonNull
  public final ScrollViewWithMaxHeight maxScrollDialogDepotsMiseenrayon;

  @NonNull
  public final TextView titleDepots;

  @Bindable
  protected Dialog mDialog;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view references
   * are stored exactly as the subclass passes them.
   */
  protected DialogDepotsMiseenrayonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeDialogDepotsMiseenrayon, RecyclerView depotsMiseenrayon,
      ScrollViewWithMaxHeight maxScrollDialogDepotsMiseenrayon, TextView titleDepots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialogDepotsMiseenrayon = closeDialogDepotsMiseenrayon;
    this.depotsMiseenrayon = depotsMiseenrayon;
    this.maxScrollDialogDepotsMiseenrayon = maxScrollDialogDepotsMiseenrayon;
    this.titleDepots = titleDepots;
  }

  public abstract void setDialog(@Nullable Dialog dialog);

  @Nullable
  public Dialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogDepotsMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDepotsMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. A null root means no parent
    // layout parameters are applied.
    return ViewDataBinding.<DialogDepotsMiseenrayonBinding>inflateInternal(inflater, R.layout.dialog_depots_miseenrayon, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDepotsMiseenrayonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDepotsMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view to a container itself.
    return ViewDataBinding.<DialogDepotsMiseenrayonBinding>inflateInternal(inflater, R.layout.dialog_depots_miseenrayon, null, false, component);
  }

  public static DialogDepotsMiseenrayonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDepotsMiseenrayonBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one; the
    // cast expects the binding found for that view to be of this type.
    return (DialogDepotsMiseenrayonBinding)bind(component, view, R.layout.dialog_depots_miseenrayon);
  }
}
