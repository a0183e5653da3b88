/*
 * Typed view holder and variable store for the activity_miseenrayon_alerts screen. It exposes
 * seven layout views as final fields and three bindable inputs: the controller activity, an item
 * count and a filter flag. Their setters are left to the concrete subclass, so each change can
 * mark the binding dirty there. The static inflate and bind factories create or attach the binding
 * for that layout, and the overloads without a component use DataBindingUtil's default.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonAlertsActivity;

@SuppressWarnings("unused")
public abstract class ActivityMiseenrayonAlertsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView filterRecylerView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout historyLoader;

  @NonNull
  public final RecyclerView manualRecylerView;

  @NonNull
  public final TextView miseenrayonPendingProducts;

  @NonNull
  public final TextView textViderListe;

  /**
   * Read by the subclass when textViderListe is clicked. It may be null until setController is
   * called, and then a click does nothing.
   */
  @Bindable
  protected MiseEnRayonAlertsActivity mController;

  /**
   * The subclass formats this count into the pending-alerts text whenever it changes.
   */
  @Bindable
  protected int mItemsCount;

  /**
   * When true the subclass hides textViderListe with GONE, and when false it shows it.
   */
  @Bindable
  protected boolean mHasFilter;

  protected ActivityMiseenrayonAlertsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView filterRecylerView, LinearLayout footer,
      LinearLayout header, RelativeLayout historyLoader, RecyclerView manualRecylerView,
      TextView miseenrayonPendingProducts, TextView textViderListe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterRecylerView = filterRecylerView;
    this.footer = footer;
    this.header = header;
    this.historyLoader = historyLoader;
    this.manualRecylerView = manualRecylerView;
    this.miseenrayonPendingProducts = miseenrayonPendingProducts;
    this.textViderListe = textViderListe;
  }

  /**
   * Abstract so that the implementation can flag the change and request a rebind. The getter below
   * only reads the stored field.
   */
  public abstract void setController(@Nullable MiseEnRayonAlertsActivity controller);

  @Nullable
  public MiseEnRayonAlertsActivity getController() {
    return mController;
  }

  public abstract void setItemsCount(int itemsCount);

  public int getItemsCount() {
    return mItemsCount;
  }

  public abstract void setHasFilter(boolean hasFilter);

  public boolean getHasFilter() {
    return mHasFilter;
  }

  @NonNull
  public static ActivityMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_miseenrayon_alerts into the parent, attaching it only when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.<ActivityMiseenrayonAlertsBinding>inflateInternal(inflater, R.layout.activity_miseenrayon_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiseenrayonAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMiseenrayonAlertsBinding>inflateInternal(inflater, R.layout.activity_miseenrayon_alerts, null, false, component);
  }

  public static ActivityMiseenrayonAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMiseenrayonAlertsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_miseenrayon_alerts.
    return (ActivityMiseenrayonAlertsBinding)bind(component, view, R.layout.activity_miseenrayon_alerts);
  }
}
