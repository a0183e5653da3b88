package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;

/**
 * Typed handle on wave_list_fragment: the toolbar, the mode and sort chips, the select-all box with
 * the selection count chip, the wave list, the paused session line and the open button.
 */
public abstract class WaveListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button openRequestsPickingInternet;

  @NonNull
  public final TextView pauseText;

  @NonNull
  public final Chip pickAndPack;

  @NonNull
  public final RecyclerView recyclerViewPickingInternet;

  @NonNull
  public final CheckBox selectAllWaves;

  @NonNull
  public final Chip sortsWaves;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Chip wavesCount;

  /**
   * Views are passed in alphabetical field order, not in layout order.
   */
  protected WaveListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button openRequestsPickingInternet, TextView pauseText, Chip pickAndPack,
      RecyclerView recyclerViewPickingInternet, CheckBox selectAllWaves, Chip sortsWaves,
      Toolbar toolbar, Chip wavesCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openRequestsPickingInternet = openRequestsPickingInternet;
    this.pauseText = pauseText;
    this.pickAndPack = pickAndPack;
    this.recyclerViewPickingInternet = recyclerViewPickingInternet;
    this.selectAllWaves = selectAllWaves;
    this.sortsWaves = sortsWaves;
    this.toolbar = toolbar;
    this.wavesCount = wavesCount;
  }

  @NonNull
  public static WaveListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WaveListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WaveListFragmentBinding>inflateInternal(inflater, R.layout.wave_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WaveListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WaveListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WaveListFragmentBinding>inflateInternal(inflater, R.layout.wave_list_fragment, null, false, component);
  }

  public static WaveListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static WaveListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a wave_list_fragment layout, or the cast fails.
    return (WaveListFragmentBinding)bind(component, view, R.layout.wave_list_fragment);
  }
}
