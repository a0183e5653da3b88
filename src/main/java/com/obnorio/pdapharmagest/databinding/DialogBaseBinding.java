/*
 * Declares the binding for R.layout.dialog_base. Unlike the other layouts here, it carries eight
 * bindable variables: accept and cancel texts, a Spanned content body, a title, two Drawables, a
 * Dialog and a canceled flag, beside the buttonColor button reference. Each variable is a
 * protected @Bindable field with a concrete getter that returns it and an abstract setter, so the
 * concrete subclass decides how storing a value marks bindings dirty and schedules a rebind.
 * Instances come from the inflate and bind overloads, which all resolve through ViewDataBinding
 * with the dialog_base layout id.
 */
package com.obnorio.pdapharmagest.databinding;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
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

public abstract class DialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonColor;

  @Bindable
  protected String mAcceptText;

  @Bindable
  protected String mCancelText;

  /**
   * A primitive boolean, so it reads false until a setter stores otherwise, while the object-typed
   * fields start as null.
   */
  @Bindable
  protected boolean mCanceled;

  /**
   * Spanned rather than String, so styled runs in the content text can reach the view intact.
   */
  @Bindable
  protected Spanned mContentText;

  @Bindable
  protected Dialog mDialog;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected Drawable mIconButton;

  @Bindable
  protected String mTitle;

  protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonColor) {
    // Only buttonColor is passed in; the variables are filled later through the setters, not by
    // the constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonColor = buttonColor;
  }

  /**
   * Setters are abstract, and the getters only return what a subclass stored, so each getter
   * returns null, or false for getCanceled, until its setter has been called.
   */
  public abstract void setAcceptText(@Nullable String acceptText);

  @Nullable
  public String getAcceptText() {
    return mAcceptText;
  }

  public abstract void setCancelText(@Nullable String cancelText);

  @Nullable
  public String getCancelText() {
    return mCancelText;
  }

  public abstract void setCanceled(boolean canceled);

  /**
   * The getter is named getCanceled rather than isCanceled; data binding resolves the canceled
   * property through it.
   */
  public boolean getCanceled() {
    return mCanceled;
  }

  public abstract void setContentText(@Nullable Spanned contentText);

  @Nullable
  public Spanned getContentText() {
    return mContentText;
  }

  public abstract void setDialog(@Nullable Dialog dialog);

  @Nullable
  public Dialog getDialog() {
    return mDialog;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setIconButton(@Nullable Drawable iconButton);

  @Nullable
  public Drawable getIconButton() {
    return mIconButton;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends LayoutParams to the dialog's root view;
    // with attachToRoot true the view is also added to root.
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must hand the returned root to
    // the Dialog or to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, null, false, component);
  }

  public static DialogBaseBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_base; the variables still have to be set
    // afterwards.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static DialogBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id maps to this class's concrete subclass.
    return (DialogBaseBinding)bind(component, view, R.layout.dialog_base);
  }
}
