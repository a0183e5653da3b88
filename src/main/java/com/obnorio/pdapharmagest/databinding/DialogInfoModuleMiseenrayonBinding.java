/*
 * Declares typed handles to the views of the module information dialog (a close text view, a
 * ScrollViewWithMaxHeight and a title) and a bindable Dialog slot. It also provides static
 * factories that inflate or bind the dialog_info_module_miseenrayon layout. The overloads without
 * a component forward to DataBindingUtil's default component, and the deprecated ones pass the
 * layout id to ViewDataBinding, which creates the concrete subclass.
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

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight;

public abstract class DialogInfoModuleMiseenrayonBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeDialogInfoModule;

  @NonNull
  public final ScrollViewWithMaxHeight maxScrollDialogModuleInfo;

  @NonNull
  public final TextView title;

  @Bindable
  protected Dialog mDialog;

  /**
   * The views arrive already located by the subclass and are stored without checks.
   */
  protected DialogInfoModuleMiseenrayonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeDialogInfoModule,
      ScrollViewWithMaxHeight maxScrollDialogModuleInfo, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialogInfoModule = closeDialogInfoModule;
    this.maxScrollDialogModuleInfo = maxScrollDialogModuleInfo;
    this.title = title;
  }

  public abstract void setDialog(@Nullable Dialog dialog);

  @Nullable
  public Dialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogInfoModuleMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoModuleMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the result is added to root. A null root leaves the view without
    // parent layout parameters.
    return ViewDataBinding.<DialogInfoModuleMiseenrayonBinding>inflateInternal(inflater, R.layout.dialog_info_module_miseenrayon, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInfoModuleMiseenrayonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoModuleMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the root view to a
    // container itself.
    return ViewDataBinding.<DialogInfoModuleMiseenrayonBinding>inflateInternal(inflater, R.layout.dialog_info_module_miseenrayon, null, false, component);
  }

  public static DialogInfoModuleMiseenrayonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInfoModuleMiseenrayonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast expects the binding found for it to
    // be of this type.
    return (DialogInfoModuleMiseenrayonBinding)bind(component, view, R.layout.dialog_info_module_miseenrayon);
  }
}
