/*
 * Declares the binding for a tag list row. It holds the row's MaterialButton and four bindable
 * inputs: the tag, its usage, a new-product flag and the view holder that acts as controller.
 * Subclasses implement the setters, and the static methods build instances from
 * R.layout.list_item_tag, either by inflating it or by binding an existing view.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.Tag;

public abstract class ListItemTagBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton tag;

  /**
   * The subclass setters write these fields and the getters read them back; any of them may be
   * null.
   */
  @Bindable
  protected Tag mItem;

  @Bindable
  protected TagUsageEnum mUsage;

  @Bindable
  protected Boolean mNewProduct;

  @Bindable
  protected TagAdapter.TagViewHolder mController;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  protected ListItemTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tag = tag;
  }

  public abstract void setItem(@Nullable Tag Item);

  @Nullable
  public Tag getItem() {
    return mItem;
  }

  public abstract void setUsage(@Nullable TagUsageEnum Usage);

  @Nullable
  public TagUsageEnum getUsage() {
    return mUsage;
  }

  public abstract void setNewProduct(@Nullable Boolean NewProduct);

  @Nullable
  public Boolean getNewProduct() {
    return mNewProduct;
  }

  public abstract void setController(@Nullable TagAdapter.TagViewHolder Controller);

  @Nullable
  public TagAdapter.TagViewHolder getController() {
    return mController;
  }

  /**
   * Inflates into root with the default DataBindingComponent; attachToRoot has its usual
   * LayoutInflater meaning.
   */
  @NonNull
  public static ListItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemTagBinding>inflateInternal(inflater, R.layout.list_item_tag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the root view itself.
   */
  @NonNull
  public static ListItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTagBinding>inflateInternal(inflater, R.layout.list_item_tag, null, false, component);
  }

  /**
   * Wraps a view already inflated from list_item_tag instead of creating a new one.
   */
  @NonNull
  public static ListItemTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTagBinding)bind(component, view, R.layout.list_item_tag);
  }
}
