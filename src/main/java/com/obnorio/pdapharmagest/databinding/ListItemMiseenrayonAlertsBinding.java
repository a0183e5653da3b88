/*
 * Declares the typed binding for the list_item_miseenrayon_alerts layout, which displays one
 * ProductWithTag. Callers get an instance from inflate, which inflates the layout, or from bind,
 * which wraps a view already inflated. Both paths pass the layout id and a binding component to
 * ViewDataBinding. ListItemMiseenrayonAlertsBindingImpl then fills the view fields and turns
 * setItem calls into row text.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tag.object.ProductWithTag;

public abstract class ListItemMiseenrayonAlertsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alertsRecylerView;

  @NonNull
  public final LinearLayout miseenrayonProduct;

  @NonNull
  public final LinearLayout tagTemplate;

  /**
   * Only setItem writes this field; getItem returns it without starting a binding pass.
   */
  @Bindable
  protected ProductWithTag mItem;

  protected ListItemMiseenrayonAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alertsRecylerView, LinearLayout miseenrayonProduct, LinearLayout tagTemplate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsRecylerView = alertsRecylerView;
    this.miseenrayonProduct = miseenrayonProduct;
    this.tagTemplate = tagTemplate;
  }

  /**
   * Null is accepted; the implementation stores the item and schedules a refresh of the row.
   */
  public abstract void setItem(@Nullable ProductWithTag item);

  @Nullable
  public ProductWithTag getItem() {
    return mItem;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false, root only supplies
   * layout parameters and the new view is not added to it.
   */
  @NonNull
  public static ListItemMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemMiseenrayonAlertsBinding>inflateInternal(inflater, R.layout.list_item_miseenrayon_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no container layout parameters.
    return ViewDataBinding.<ListItemMiseenrayonAlertsBinding>inflateInternal(inflater, R.layout.list_item_miseenrayon_alerts, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one; the cast assumes the view came from
   * list_item_miseenrayon_alerts.
   */
  public static ListItemMiseenrayonAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMiseenrayonAlertsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemMiseenrayonAlertsBinding)bind(component, view, R.layout.list_item_miseenrayon_alerts);
  }
}
