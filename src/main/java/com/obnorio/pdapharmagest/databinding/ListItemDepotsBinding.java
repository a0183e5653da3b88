/*
 * Declares the row's public surface: the depot text view and two bindable variables, item and
 * controller, whose setters are left to the concrete subclass. The getters return whatever the
 * last setter call stored, and null before any call. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the list_item_depots layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.obnorio.pdapharmagest.databinding;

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
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.DepotsAdapter;

/**
 * Binding for the list_item_depots layout: one geographical stock entry (depot, area and stock)
 * per row of the depots dialog.
 */
public abstract class ListItemDepotsBinding extends ViewDataBinding {
  @NonNull
  public final TextView depotName;

  /**
   * Written only by the subclass's setItem, which also marks the row dirty, so callers should go
   * through the setter rather than this field.
   */
  @Bindable
  protected JsonProductGeographicalStock mItem;

  /**
   * Written only by setController; getController reads it back unchanged.
   */
  @Bindable
  protected DepotsAdapter.DepotsViewHolder mController;

  /**
   * Only the depot view is exposed here; the area and stock views are held privately by the
   * subclass.
   */
  protected ListItemDepotsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView depotName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depotName = depotName;
  }

  public abstract void setItem(@Nullable JsonProductGeographicalStock item);

  @Nullable
  public JsonProductGeographicalStock getItem() {
    return mItem;
  }

  public abstract void setController(@Nullable DepotsAdapter.DepotsViewHolder controller);

  @Nullable
  public DepotsAdapter.DepotsViewHolder getController() {
    return mController;
  }

  @NonNull
  public static ListItemDepotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching when attachToRoot is false; the caller then adds the returned
    // root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDepotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDepotsBinding>inflateInternal(inflater, R.layout.list_item_depots, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDepotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDepotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDepotsBinding>inflateInternal(inflater, R.layout.list_item_depots, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_depots layout.
   */
  @NonNull
  public static ListItemDepotsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDepotsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDepotsBinding)bind(component, view, R.layout.list_item_depots);
  }
}
