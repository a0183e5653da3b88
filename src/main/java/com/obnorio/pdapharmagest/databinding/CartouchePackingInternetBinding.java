/*
 * Holds typed references to the views of R.layout.cartouche_packing_internet: seven TextViews and
 * the lotInfo ImageView under the cartouche LinearLayout, which is the layout's root. Callers
 * obtain an instance through an inflate overload, which inflates that layout via
 * ViewDataBinding.inflateInternal, or through bind on a view already inflated from it. Overloads
 * without a component argument pass DataBindingUtil's default component to their deprecated
 * Object-typed twins. The protected constructor only stores the views a concrete subclass
 * resolved, so the references never change after construction.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

public abstract class CartouchePackingInternetBinding extends ViewDataBinding {
  /**
   * Bound root view, so callers can set listeners or visibility on the whole layout without a
   * separate lookup.
   */
  @NonNull
  public final LinearLayout cartouche;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final TextView etatOrder;

  @NonNull
  public final TextView lotCmd;

  @NonNull
  public final TextView lotDate;

  @NonNull
  public final TextView lotHour;

  /**
   * lotInfo is the only ImageView; every other leaf reference is a TextView.
   */
  @NonNull
  public final ImageView lotInfo;

  @NonNull
  public final TextView lotName;

  @NonNull
  public final TextView lotProduct;

  protected CartouchePackingInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cartouche, TextView delivery, TextView etatOrder,
      TextView lotCmd, TextView lotDate, TextView lotHour, ImageView lotInfo, TextView lotName,
      TextView lotProduct) {
    // _localFieldCount counts the observables the subclass watches; the subclass in this package
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cartouche = cartouche;
    this.delivery = delivery;
    this.etatOrder = etatOrder;
    this.lotCmd = lotCmd;
    this.lotDate = lotDate;
    this.lotHour = lotHour;
    this.lotInfo = lotInfo;
    this.lotName = lotName;
    this.lotProduct = lotProduct;
  }

  @NonNull
  public static CartouchePackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app installed one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CartouchePackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends LayoutParams to the root view; with
    // attachToRoot true the view is also added to root.
    return ViewDataBinding.<CartouchePackingInternetBinding>inflateInternal(inflater, R.layout.cartouche_packing_internet, root, attachToRoot, component);
  }

  @NonNull
  public static CartouchePackingInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CartouchePackingInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CartouchePackingInternetBinding>inflateInternal(inflater, R.layout.cartouche_packing_internet, null, false, component);
  }

  public static CartouchePackingInternetBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cartouche_packing_internet instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static CartouchePackingInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to this class's concrete subclass.
    return (CartouchePackingInternetBinding)bind(component, view, R.layout.cartouche_packing_internet);
  }
}
