package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on product_list_fragment: the toolbar, the wave and mode labels with the treated
 * count, the depot filter, the sort chip, the progress bar, the product list and the pause and send
 * buttons.
 */
public abstract class ProductListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView autoComplete;

  @NonNull
  public final TextView detailMode;

  @NonNull
  public final TextView detailWaves;

  @NonNull
  public final TextView nbTreatWaves;

  @NonNull
  public final ImageButton pauseRequests;

  @NonNull
  public final RecyclerView productsPickingInternet;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Chip sortsProduct;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button validRequests;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected ProductListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView autoComplete, TextView detailMode, TextView detailWaves,
      TextView nbTreatWaves, ImageButton pauseRequests, RecyclerView productsPickingInternet,
      ProgressBar progressBar, Chip sortsProduct, TextInputLayout textInputLayout, Toolbar toolbar,
      Button validRequests) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoComplete = autoComplete;
    this.detailMode = detailMode;
    this.detailWaves = detailWaves;
    this.nbTreatWaves = nbTreatWaves;
    this.pauseRequests = pauseRequests;
    this.productsPickingInternet = productsPickingInternet;
    this.progressBar = progressBar;
    this.sortsProduct = sortsProduct;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.validRequests = validRequests;
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductListFragmentBinding>inflateInternal(inflater, R.layout.product_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProductListFragmentBinding>inflateInternal(inflater, R.layout.product_list_fragment, null, false, component);
  }

  public static ProductListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ProductListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a product_list_fragment layout, or the cast fails.
    return (ProductListFragmentBinding)bind(component, view, R.layout.product_list_fragment);
  }
}
