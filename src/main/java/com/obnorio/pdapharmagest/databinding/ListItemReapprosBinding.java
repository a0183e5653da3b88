/*
 * Declares the binding for the list_item_reappros row. It holds a Reappro item, an operator id and
 * a ReapproViewHolder controller as bindable fields, and it exposes the checkbox, the radio button
 * and the ongoing and progress layouts as public views. The setters are abstract, so a subclass
 * decides how a new value reaches the views, while the getters simply return the stored fields.
 * The static inflate and bind methods create a binding for this layout or attach one to an
 * existing view; the short overloads pass DataBindingUtil's default component.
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

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;

public abstract class ListItemReapprosBinding extends ViewDataBinding {
    // bindable
    @Bindable
    protected Reappro mItem;
    @Bindable
    protected int mIdOperateur;
    @Bindable
    protected com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapprosAdapter.ReapproViewHolder mController;
    @NonNull
    
    public final android.widget.CheckBox listItemReapprosCheckbox;
    @NonNull
    
    public final android.widget.RadioButton listItemReapprosRadiobutton;
    @NonNull
    
    public final android.widget.LinearLayout ongoing;
    @NonNull
    
    public final android.widget.LinearLayout progress;

    /**
     * Stores the four views supplied by the subclass and passes the local field count on to the
     * base class.
     */
    protected ListItemReapprosBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.CheckBox listItemReapprosCheckbox
            , android.widget.RadioButton listItemReapprosRadiobutton
            , android.widget.LinearLayout ongoing
            , android.widget.LinearLayout progress
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemReapprosCheckbox = listItemReapprosCheckbox;
        this.listItemReapprosRadiobutton = listItemReapprosRadiobutton;
        this.ongoing = ongoing;
        this.progress = progress;
    }
    /**
     * Abstract, so whether setting the item triggers a rebind depends on the subclass.
     */
    public abstract void setItem(@Nullable Reappro Item);
    @Nullable
    public Reappro getItem() {
        return mItem;
    }
    public abstract void setIdOperateur(int IdOperateur);
    public int getIdOperateur() {
        return mIdOperateur;
    }
    public abstract void setController(@Nullable com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapprosAdapter.ReapproViewHolder Controller);
    @Nullable
    public com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapprosAdapter.ReapproViewHolder getController() {
        return mController;
    }

    @NonNull
    public static ListItemReapprosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component; root and attachToRoot pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemReapprosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemReapprosBinding>inflateInternal(inflater, R.layout.list_item_reappros, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemReapprosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemReapprosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ListItemReapprosBinding>inflateInternal(inflater, R.layout.list_item_reappros, null, false, component);
    }
    @NonNull
    public static ListItemReapprosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemReapprosBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view from this layout and casts the result to this type.
        return (ListItemReapprosBinding)bind(component, view, R.layout.list_item_reappros);
    }
}
