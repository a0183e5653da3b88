/*
 * Typed handle for the activity_miseenrayon screen: fourteen view fields taken from the layout and
 * four bindable inputs. The inputs are the MiseEnRayonActivity controller and the item, tag and
 * filter counts. The setters are abstract, so the implementing class decides how each change
 * refreshes the views, while the getters only return the stored values. The static inflate and
 * bind methods build the view tree from that layout or attach to an existing one. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity;

@SuppressWarnings("unused")
public abstract class ActivityMiseenrayonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityMiseenrayon;

  @NonNull
  public final ImageView dropdownMenu;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView historiqueImageView;

  @NonNull
  public final MaterialButton miseenrayonBtnNext;

  @NonNull
  public final TextView miseenrayonFilter;

  @NonNull
  public final RelativeLayout miseenrayonLoader;

  @NonNull
  public final TextView miseenrayonMessageScan;

  @NonNull
  public final TextView miseenrayonPendingProducts;

  @NonNull
  public final RecyclerView miseenrayonRecylerView;

  @NonNull
  public final ImageView miseenrayonRefresh;

  @NonNull
  public final Toolbar miseenrayonToolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  /**
   * Null until setController runs, and getController returns whatever was last set, including
   * null.
   */
  @Bindable
  protected MiseEnRayonActivity mController;

  /**
   * The three counts hold 0 until their setters are called.
   */
  @Bindable
  protected int mItemsCount;

  @Bindable
  protected int mTagsCount;

  @Bindable
  protected int mFiltersCount;

  /**
   * Each view argument is stored in the final field of the same name, so the argument order must
   * follow this list.
   */
  protected ActivityMiseenrayonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout activityMiseenrayon, ImageView dropdownMenu, LinearLayout footer,
      LinearLayout header, ImageView historiqueImageView, MaterialButton miseenrayonBtnNext,
      TextView miseenrayonFilter, RelativeLayout miseenrayonLoader, TextView miseenrayonMessageScan,
      TextView miseenrayonPendingProducts, RecyclerView miseenrayonRecylerView,
      ImageView miseenrayonRefresh, Toolbar miseenrayonToolbar, TextView txtToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMiseenrayon = activityMiseenrayon;
    this.dropdownMenu = dropdownMenu;
    this.footer = footer;
    this.header = header;
    this.historiqueImageView = historiqueImageView;
    this.miseenrayonBtnNext = miseenrayonBtnNext;
    this.miseenrayonFilter = miseenrayonFilter;
    this.miseenrayonLoader = miseenrayonLoader;
    this.miseenrayonMessageScan = miseenrayonMessageScan;
    this.miseenrayonPendingProducts = miseenrayonPendingProducts;
    this.miseenrayonRecylerView = miseenrayonRecylerView;
    this.miseenrayonRefresh = miseenrayonRefresh;
    this.miseenrayonToolbar = miseenrayonToolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  /**
   * Abstract, so what a change updates depends on the implementing class; only the stored field
   * can be read here.
   */
  public abstract void setController(@Nullable MiseEnRayonActivity controller);

  @Nullable
  public MiseEnRayonActivity getController() {
    return mController;
  }

  public abstract void setItemsCount(int itemsCount);

  public int getItemsCount() {
    return mItemsCount;
  }

  public abstract void setTagsCount(int tagsCount);

  public int getTagsCount() {
    return mTagsCount;
  }

  public abstract void setFiltersCount(int filtersCount);

  public int getFiltersCount() {
    return mFiltersCount;
  }

  /**
   * Forwards to the overload that takes a component, passing the default component.
   */
  @NonNull
  public static ActivityMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_miseenrayon and attaches it to root only when attachToRoot is true; root
    // may be null.
    return ViewDataBinding.<ActivityMiseenrayonBinding>inflateInternal(inflater, R.layout.activity_miseenrayon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMiseenrayonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiseenrayonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned views are detached and get no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityMiseenrayonBinding>inflateInternal(inflater, R.layout.activity_miseenrayon, null, false, component);
  }

  public static ActivityMiseenrayonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMiseenrayonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view comes from activity_miseenrayon, and component may be
    // null.
    return (ActivityMiseenrayonBinding)bind(component, view, R.layout.activity_miseenrayon);
  }
}
