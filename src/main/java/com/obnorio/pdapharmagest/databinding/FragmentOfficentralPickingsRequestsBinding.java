package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;

/**
 * Views of fragment_officentral_pickings_requests: the select-all and count chips, the list of
 * picking requests and the button that opens the selected ones. The layout declares no variables.
 */
public abstract class FragmentOfficentralPickingsRequestsBinding extends ViewDataBinding {
  @NonNull
  public final Chip pickingsCount;

  @NonNull
  public final RecyclerView requests;

  @NonNull
  public final Chip selectAllPickings;

  @NonNull
  public final MaterialButton viewRequests;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected FragmentOfficentralPickingsRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Chip pickingsCount, RecyclerView requests, Chip selectAllPickings,
      MaterialButton viewRequests) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickingsCount = pickingsCount;
    this.requests = requests;
    this.selectAllPickings = selectAllPickings;
    this.viewRequests = viewRequests;
  }

  @NonNull
  public static FragmentOfficentralPickingsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_pickings_requests, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralPickingsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralPickingsRequestsBinding>inflateInternal(inflater, R.layout.fragment_officentral_pickings_requests, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficentralPickingsRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_officentral_pickings_requests, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralPickingsRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficentralPickingsRequestsBinding>inflateInternal(inflater, R.layout.fragment_officentral_pickings_requests, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_officentral_pickings_requests layout.
   */
  @NonNull
  public static FragmentOfficentralPickingsRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOfficentralPickingsRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfficentralPickingsRequestsBinding)bind(component, view, R.layout.fragment_officentral_pickings_requests);
  }
}
