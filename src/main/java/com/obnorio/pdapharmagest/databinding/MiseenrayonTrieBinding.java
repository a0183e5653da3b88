/*
 * Gives typed access to the three views of the miseenrayon_trie layout, a header LinearLayout, a
 * name TextView and a RecyclerView, through final fields fixed at construction. The static inflate
 * and bind methods are the entry points. Each short overload fetches DataBindingUtil's default
 * component and delegates to its longer overload, which passes R.layout.miseenrayon_trie to
 * ViewDataBinding so the library builds the concrete subclass. Callers then read the views
 * straight from the fields instead of looking them up by id.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;

public abstract class MiseenrayonTrieBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterHeader;

  @NonNull
  public final RecyclerView trisElements;

  @NonNull
  public final TextView trisName;

  /**
   * Subclasses call this after locating the views in the inflated tree; _localFieldCount is the
   * number of observable fields the base class must watch for this layout.
   */
  protected MiseenrayonTrieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterHeader, RecyclerView trisElements, TextView trisName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterHeader = filterHeader;
    this.trisElements = trisElements;
    this.trisName = trisName;
  }

  @NonNull
  public static MiseenrayonTrieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, LayoutInflater ignores attachToRoot and the returned root view has no
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.miseenrayon_trie, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static MiseenrayonTrieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiseenrayonTrieBinding>inflateInternal(inflater, R.layout.miseenrayon_trie, root, attachToRoot, component);
  }

  @NonNull
  public static MiseenrayonTrieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.miseenrayon_trie, null, false, component)
   */
  @NonNull
  @Deprecated
  public static MiseenrayonTrieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixing root to null and attachToRoot to false leaves the caller to add the returned root
    // view to a parent.
    return ViewDataBinding.<MiseenrayonTrieBinding>inflateInternal(inflater, R.layout.miseenrayon_trie, null, false, component);
  }

  public static MiseenrayonTrieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static MiseenrayonTrieBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated miseenrayon_trie; the library returns the binding
    // registered for that layout id, and the cast narrows it to this type.
    return (MiseenrayonTrieBinding)bind(component, view, R.layout.miseenrayon_trie);
  }
}
