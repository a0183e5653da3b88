/*
 * Declares the typed binding for the list_item_ongoing_reappro layout. It exposes the ongoing and
 * progress LinearLayouts and three bindable variables: an operator id, an OngoingReapproForDialog
 * item, and the adapter's view holder as controller. Each variable has an abstract setter left to
 * a subclass and a getter that returns the stored field. Instances come from inflate, which
 * inflates the layout, or from bind, which wraps an existing view.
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

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.OngoingReapprosAdapter;
import com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog;

public abstract class ListItemOngoingReapproBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ongoing;

  @NonNull
  public final LinearLayout progress;

  /**
   * A primitive int, so it reads 0 until setIdOperateur is called and is never null, unlike the
   * other two variables.
   */
  @Bindable
  protected int mIdOperateur;

  @Bindable
  protected OngoingReapproForDialog mItem;

  /**
   * Lets the row's view holder be handed to the layout as a variable; null until setController is
   * called.
   */
  @Bindable
  protected OngoingReapprosAdapter.OngoingReapproViewHolder mController;

  /**
   * Only the two LinearLayouts are exposed as fields; other views in the layout are reached
   * through the binding's root.
   */
  protected ListItemOngoingReapproBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ongoing, LinearLayout progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ongoing = ongoing;
    this.progress = progress;
  }

  /**
   * Setters are left to a subclass; the getters below read the fields directly and start no
   * binding pass.
   */
  public abstract void setIdOperateur(int idOperateur);

  public abstract void setItem(@Nullable OngoingReapproForDialog item);

  public abstract void setController(@Nullable OngoingReapprosAdapter.OngoingReapproViewHolder controller);

  public int getIdOperateur() {
    return mIdOperateur;
  }

  @Nullable
  public OngoingReapproForDialog getItem() {
    return mItem;
  }

  @Nullable
  public OngoingReapprosAdapter.OngoingReapproViewHolder getController() {
    return mController;
  }

  @NonNull
  public static ListItemOngoingReapproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that supplies DataBindingUtil's default component to the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOngoingReapproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ListItemOngoingReapproBinding>inflateInternal(inflater, R.layout.list_item_ongoing_reappro, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOngoingReapproBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOngoingReapproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached with no container layout parameters.
    return ViewDataBinding.<ListItemOngoingReapproBinding>inflateInternal(inflater, R.layout.list_item_ongoing_reappro, null, false, component);
  }

  public static ListItemOngoingReapproBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOngoingReapproBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_item_ongoing_reappro.
    return (ListItemOngoingReapproBinding)bind(component, view, R.layout.list_item_ongoing_reappro);
  }
}
