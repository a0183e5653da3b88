/*
 * Gives typed access to the views of the actionbar_products_distributions layout, here a single
 * ImageView with id selected_by_scan. The static inflate methods build the view tree from that
 * layout and bind it, while bind attaches to a view that already exists. The overloads that take
 * no component pass DataBindingUtil's default component.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

@SuppressWarnings("unused")
public abstract class ActionbarProductsDistributionsBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view that the concrete subclass finds in the layout, and
   * never reassigned.
   */
  @NonNull
  public final ImageView selectedByScan;

  protected ActionbarProductsDistributionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView selectedByScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedByScan = selectedByScan;
  }

  @NonNull
  public static ActionbarProductsDistributionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarProductsDistributionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under the given parent, attaching it only when
    // attachToRoot is true, and returns the binding for it.
    return ViewDataBinding.<ActionbarProductsDistributionsBinding>inflateInternal(inflater, R.layout.actionbar_products_distributions, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarProductsDistributionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarProductsDistributionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionbarProductsDistributionsBinding>inflateInternal(inflater, R.layout.actionbar_products_distributions, null, false, component);
  }

  public static ActionbarProductsDistributionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarProductsDistributionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view was inflated from actionbar_products_distributions.
    return (ActionbarProductsDistributionsBinding)bind(component, view, R.layout.actionbar_products_distributions);
  }
}
