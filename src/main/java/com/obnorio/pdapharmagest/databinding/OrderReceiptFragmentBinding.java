/*
 * Gives typed access to the twelve id-bearing views of the order_receipt_fragment layout and holds
 * one bindable value, boldDidYouKnowText, a Spanned that the concrete binding puts into a
 * TextView. The setter is abstract so the concrete subclass can store the value, mark it dirty and
 * schedule a rebind; the getter here only reads the stored field. Each short inflate or bind
 * overload looks up DataBindingUtil's default component and forwards to its longer overload. That
 * overload passes R.layout.order_receipt_fragment to ViewDataBinding so the library creates the
 * concrete subclass.
 */
package com.obnorio.pdapharmagest.databinding;

import android.text.Spanned;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;

public abstract class OrderReceiptFragmentBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter, this field stays null until a value is set; the Bindable
   * mark lets observers be notified when it changes.
   */
  @Bindable
  protected Spanned mBoldDidYouKnowText;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final Chip orderCount;

  @NonNull
  public final LinearLayout orderReceipt;

  @NonNull
  public final MaterialButton orderReceiptButton;

  @NonNull
  public final LinearLayout orderReceiptDidYouKnowContent;

  @NonNull
  public final TextView orderReceiptDidYouKnowHeader;

  @NonNull
  public final TextView orderReceiptEmpty;

  @NonNull
  public final LinearLayout orderReceiptSeeMore;

  @NonNull
  public final TextView orderReceiptSeeMoreTxt;

  @NonNull
  public final LinearLayout paramLayout;

  @NonNull
  public final RecyclerView recyclerViewProvider;

  @NonNull
  public final Chip selectAll;

  /**
   * Views arrive in field-name order; the subclass supplies each one from the array of views it
   * located.
   */
  protected OrderReceiptFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout loadingPanel, Chip orderCount, LinearLayout orderReceipt,
      MaterialButton orderReceiptButton, LinearLayout orderReceiptDidYouKnowContent,
      TextView orderReceiptDidYouKnowHeader, TextView orderReceiptEmpty,
      LinearLayout orderReceiptSeeMore, TextView orderReceiptSeeMoreTxt, LinearLayout paramLayout,
      RecyclerView recyclerViewProvider, Chip selectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPanel = loadingPanel;
    this.orderCount = orderCount;
    this.orderReceipt = orderReceipt;
    this.orderReceiptButton = orderReceiptButton;
    this.orderReceiptDidYouKnowContent = orderReceiptDidYouKnowContent;
    this.orderReceiptDidYouKnowHeader = orderReceiptDidYouKnowHeader;
    this.orderReceiptEmpty = orderReceiptEmpty;
    this.orderReceiptSeeMore = orderReceiptSeeMore;
    this.orderReceiptSeeMoreTxt = orderReceiptSeeMoreTxt;
    this.paramLayout = paramLayout;
    this.recyclerViewProvider = recyclerViewProvider;
    this.selectAll = selectAll;
  }

  /**
   * Implementations must store the value in mBoldDidYouKnowText before rebinding, since
   * executeBindings reads it from that field.
   */
  public abstract void setBoldDidYouKnowText(@Nullable Spanned boldDidYouKnowText);

  @Nullable
  public Spanned getBoldDidYouKnowText() {
    // Returns the last value passed to the setter, or null if none has been set; it does not read
    // back from the TextView.
    return mBoldDidYouKnowText;
  }

  @NonNull
  public static OrderReceiptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, LayoutInflater ignores attachToRoot and returns the root view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderReceiptFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrderReceiptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_receipt_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static OrderReceiptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is inflated without a parent, and the caller must attach it.
    return ViewDataBinding.<OrderReceiptFragmentBinding>inflateInternal(inflater, R.layout.order_receipt_fragment, null, false, component);
  }

  public static OrderReceiptFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static OrderReceiptFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated order_receipt_fragment; the result is narrowed to
    // this type by the cast.
    return (OrderReceiptFragmentBinding)bind(component, view, R.layout.order_receipt_fragment);
  }
}
