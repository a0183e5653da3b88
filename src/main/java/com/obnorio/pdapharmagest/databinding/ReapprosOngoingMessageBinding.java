package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on the views of the reappros_ongoing_message layout that ReapprosOngoingMessage
 * inflates: four lines of text (the last three collapsible) and the more/less link.
 */
public abstract class ReapprosOngoingMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final TextView txtMoreInfo;

  @NonNull
  public final TextView txtOngoingResupply1;

  @NonNull
  public final TextView txtOngoingResupply2;

  @NonNull
  public final TextView txtOngoingResupply3;

  @NonNull
  public final TextView txtOngoingResupply4;

  /**
   * Views come in alphabetical order of field name, not layout order.
   */
  protected ReapprosOngoingMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout seeMore, TextView txtMoreInfo,
      TextView txtOngoingResupply1, TextView txtOngoingResupply2, TextView txtOngoingResupply3,
      TextView txtOngoingResupply4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seeMore = seeMore;
    this.txtMoreInfo = txtMoreInfo;
    this.txtOngoingResupply1 = txtOngoingResupply1;
    this.txtOngoingResupply2 = txtOngoingResupply2;
    this.txtOngoingResupply3 = txtOngoingResupply3;
    this.txtOngoingResupply4 = txtOngoingResupply4;
  }

  @NonNull
  public static ReapprosOngoingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ReapprosOngoingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReapprosOngoingMessageBinding>inflateInternal(inflater, R.layout.reappros_ongoing_message, root, attachToRoot, component);
  }

  @NonNull
  public static ReapprosOngoingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ReapprosOngoingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReapprosOngoingMessageBinding>inflateInternal(inflater, R.layout.reappros_ongoing_message, null, false, component);
  }

  public static ReapprosOngoingMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ReapprosOngoingMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReapprosOngoingMessageBinding)bind(component, view, R.layout.reappros_ongoing_message);
  }
}
