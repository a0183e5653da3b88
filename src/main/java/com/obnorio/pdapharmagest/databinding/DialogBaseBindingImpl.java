/*
 * Binds a dialog layout with an optional icon, a title, content text and up to two buttons to the
 * values given through its setters. Each setter stores its value, ORs one bit into mDirtyFlags,
 * notifies observers and calls requestRebind, which later runs executeBindings. That method takes
 * a copy of the flags, clears them and updates only the views whose bits are set. Bit 0x100, set
 * by invalidateAll, refreshes every view and is the only pass that attaches the click listeners.
 * Clicks come back through _internalCallbackOnClick, which cancels or dismisses whatever Dialog
 * mDialog holds at that moment.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.generated.callback.OnClickListener;

public class DialogBaseBindingImpl extends DialogBaseBinding implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;
    // listeners
    private final View.OnClickListener mCallback27;
    private final View.OnClickListener mCallback26;

    public DialogBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array from the tagged views under root: slots 0 to 5 become
        // the mboundView fields below, and slot 6 is the accept button handed to the superclass as
        // buttonColor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            );
        // The tags serve only to locate the views, so each one is reset once its view is held in a
        // field.
        this.buttonColor.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x100, so the first pass binds
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so any pending per-variable bits are
                // dropped; that is harmless because 0x100 is part of every view-updating mask in
                // executeBindings.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit counts as pending, including 0x100 from a full invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a numeric variable id to its typed setter. An unknown id returns false and
        // changes nothing, and an object of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (18 == variableId) {
            setIconButton((android.graphics.drawable.Drawable) variable);
        }
        else if (17 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (5 == variableId) {
            setCancelText((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setContentText((android.text.Spanned) variable);
        }
        else if (13 == variableId) {
            setDialog((android.app.Dialog) variable);
        }
        else if (1 == variableId) {
            setAcceptText((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setCanceled((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconButton(@Nullable android.graphics.drawable.Drawable IconButton) {
        this.mIconButton = IconButton;
        synchronized(this) {
            // Bit 0x1 drives only buttonColor's icon, through mask 0x101.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x2 drives both the background and the visibility of mboundView1, through mask
            // 0x102.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setCancelText(@Nullable java.lang.String CancelText) {
        this.mCancelText = CancelText;
        synchronized(this) {
            // Bit 0x4 feeds the cancel button (0x104) and also the visibility of the button row
            // (0x124).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setContentText(@Nullable android.text.Spanned ContentText) {
        this.mContentText = ContentText;
        synchronized(this) {
            // Bit 0x8 drives only mboundView3's text, through mask 0x108.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDialog(@Nullable android.app.Dialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // No mask in executeBindings tests 0x10. The click handler reads mDialog directly when
            // a tap arrives, so a new dialog takes effect without any view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setAcceptText(@Nullable java.lang.String AcceptText) {
        this.mAcceptText = AcceptText;
        synchronized(this) {
            // Bit 0x20 feeds the accept button text (0x120) and the visibility of the button row
            // (0x124).
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCanceled(boolean Canceled) {
        this.mCanceled = Canceled;
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x80 drives only mboundView2's text, through mask 0x180.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter called during this pass
            // sets fresh bits for the next rebind, and those bits are kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view updated in this pass sees the same
        // values.
        android.graphics.drawable.Drawable iconButton = mIconButton;
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.String cancelText = mCancelText;
        android.text.Spanned contentText = mContentText;
        java.lang.String acceptText = mAcceptText;
        java.lang.String title = mTitle;

            int iconMboundView1AndroidViewVisibleGone = 0;
            int cancelTextMboundView5AndroidViewVisibleGone = 0;
            int noCancelMboundView4AndroidViewVisibleGoneAndroid = 0;
            boolean noCancel = false;
            boolean noAccept = false;

        // Example: with setIcon(null) the flags hold 0x2, so mboundView1 gets a null background
        // and becomes GONE. With a drawable it becomes VISIBLE.
        if ((dirtyFlags & 0x102L) != 0) {

                    // read icon == null ? View.GONE : View.VISIBLE
                    iconMboundView1AndroidViewVisibleGone = ((icon) == (null)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x104L) != 0) {

                    // read (cancelText) == (null)
                    noCancel = (cancelText) == (null);

                    // read (cancelText) == (null) ? View.GONE : View.VISIBLE
                    cancelTextMboundView5AndroidViewVisibleGone = (noCancel) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // The button row is hidden only when both texts are null. Example: setAcceptText(null)
        // alone leaves the flags at 0x20, so the 0x104 block is skipped and noCancel is still
        // false. noAccept becomes true and adds 0x400, which recomputes noCancel below; if
        // cancelText is also null, the row becomes GONE. When acceptText is non-null the row is
        // VISIBLE whatever cancelText is, so noCancel does not need refreshing.
        if ((dirtyFlags & 0x124L) != 0) {

                    // read (acceptText) == (null)
                    noAccept = (acceptText) == (null);
                if (noAccept) {
                        // the cancel state is needed as well when there is no accept text
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }

        if ((dirtyFlags & 0x400L) != 0) {

                    // read (cancelText) == (null)
                    noCancel = (cancelText) == (null);
        }
        if ((dirtyFlags & 0x124L) != 0) {

                    // read (acceptText) == (null) && (cancelText) == (null) ? View.GONE : View.VISIBLE
                    noCancelMboundView4AndroidViewVisibleGoneAndroid = (noAccept && noCancel) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        if ((dirtyFlags & 0x120L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonColor, acceptText);
        }
        // The listeners are attached only on a full invalidation. They stay valid afterwards
        // because the callbacks are final and look up mDialog only when a click happens.
        if ((dirtyFlags & 0x100L) != 0) {

            this.buttonColor.setOnClickListener(mCallback27);
            this.mboundView5.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            this.buttonColor.setIcon(iconButton);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // The icon drawable is set as mboundView1's background, and a null icon hides that
            // view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, icon);
            this.mboundView1.setVisibility(iconMboundView1AndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, contentText);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            this.mboundView4.setVisibility(noCancelMboundView4AndroidViewVisibleGoneAndroid);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, cancelText);
            // A null cancelText empties the cancel button and hides it.
            this.mboundView5.setVisibility(cancelTextMboundView5AndroidViewVisibleGone);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog
        android.app.Dialog dialog = mDialog;


        // Case 1 calls Dialog.cancel, which runs the dialog's cancel listener and then dismisses
        // it. Case 2 calls dismiss, which closes the dialog without a cancel event. An unknown id,
        // or a null dialog, makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // dialog != null
                boolean dialogNotNull = (dialog) != (null);
                if (dialogNotNull) {
                    dialog.cancel();
                }
                break;
            }
            case 2: {
                // dialog != null
                boolean dialogNotNull = (dialog) != (null);
                if (dialogNotNull) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
