/*
 * Declares the binding for the activity_reappros layout. It holds eight final view references,
 * passed in once by a subclass constructor, and seven bindable fields: a controller, an activation
 * flag, four counts and an ongoing switch. Each field has an abstract setter and a plain getter,
 * and static factories inflate the layout or attach the binding to an existing view.
 * ActivityReapprosBindingImpl fills the view references from the inflated tree and turns setter
 * calls into view updates; the getters here only read back the last stored values.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosActivity;
import com.obnorio.pdapharmagest.tiles.reappros.component.ReapprosOngoingMessage;

public abstract class ActivityReapprosBinding extends ViewDataBinding {
  /**
   * ActivityReapprosBindingImpl shows or hides this view from showOngoing; it comes from slot 4 of
   * the mapped view array.
   */
  @NonNull
  public final ReapprosOngoingMessage activityInProgressMessage;

  @NonNull
  public final FrameLayout activityReappros;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  /**
   * This view, along with header, footer and the recycler view, has an id but no binding
   * expression, so the subclass never updates it.
   */
  @NonNull
  public final RelativeLayout loadingReappro;

  @NonNull
  public final RecyclerView reapprosRecylerView;

  /**
   * The subclass sets this button's text from filtersCount and sends its clicks to the
   * controller's filter handler.
   */
  @NonNull
  public final Button txtReapprosFilterTitle;

  @NonNull
  public final TextView txtReapprosTitre;

  /**
   * The subclass reads this field when a click happens, not during binding, so while it is null,
   * clicks do nothing.
   */
  @Bindable
  protected ReapprosActivity mController;

  /**
   * The subclass setter stores this value without raising a dirty bit, so no view in this layout
   * depends on it.
   */
  @Bindable
  protected boolean mCanActivate;

  /**
   * Together with mFilteredItemsCount, this count decides which of two text views is visible in
   * the subclass.
   */
  @Bindable
  protected int mItemsCount;

  @Bindable
  protected int mFilteredItemsCount;

  @Bindable
  protected int mSelectedItemsCount;

  @Bindable
  protected int mFiltersCount;

  @Bindable
  protected boolean mShowOngoing;

  /**
   * The subclass passes 0 for _localFieldCount and watches no observable fields, which matches its
   * onFieldChange always returning false.
   */
  protected ActivityReapprosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReapprosOngoingMessage activityInProgressMessage, FrameLayout activityReappros,
      LinearLayout footer, LinearLayout header, RelativeLayout loadingReappro,
      RecyclerView reapprosRecylerView, Button txtReapprosFilterTitle, TextView txtReapprosTitre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityInProgressMessage = activityInProgressMessage;
    this.activityReappros = activityReappros;
    this.footer = footer;
    this.header = header;
    this.loadingReappro = loadingReappro;
    this.reapprosRecylerView = reapprosRecylerView;
    this.txtReapprosFilterTitle = txtReapprosFilterTitle;
    this.txtReapprosTitre = txtReapprosTitre;
  }

  public abstract void setController(@Nullable ReapprosActivity controller);

  @Nullable
  public ReapprosActivity getController() {
    return mController;
  }

  public abstract void setCanActivate(boolean canActivate);

  public boolean getCanActivate() {
    return mCanActivate;
  }

  public abstract void setItemsCount(int itemsCount);

  public int getItemsCount() {
    return mItemsCount;
  }

  public abstract void setFilteredItemsCount(int filteredItemsCount);

  public int getFilteredItemsCount() {
    return mFilteredItemsCount;
  }

  public abstract void setSelectedItemsCount(int selectedItemsCount);

  public int getSelectedItemsCount() {
    return mSelectedItemsCount;
  }

  public abstract void setFiltersCount(int filtersCount);

  public int getFiltersCount() {
    return mFiltersCount;
  }

  public abstract void setShowOngoing(boolean showOngoing);

  public boolean getShowOngoing() {
    return mShowOngoing;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * params and the inflated view stays detached.
   */
  @NonNull
  public static ActivityReapprosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReapprosBinding>inflateInternal(inflater, R.layout.activity_reappros, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout params until it is added to
   * a container.
   */
  @NonNull
  public static ActivityReapprosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReapprosBinding>inflateInternal(inflater, R.layout.activity_reappros, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_reappros, using the default component.
   */
  @NonNull
  public static ActivityReapprosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReapprosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving R.layout.activity_reappros to this binding type.
    return (ActivityReapprosBinding)bind(component, view, R.layout.activity_reappros);
  }
}
