/*
 * Binds the module information dialog so that tapping the close text view cancels the Dialog held
 * in mDialog. The views are mapped into a four-slot array, and the click listener is attached on
 * the first full pass, marked by bit 0x2. setDialog marks bit 0x1, notifies observers and requests
 * a rebind. The click handler reads mDialog at the moment of the tap, so replacing the dialog
 * needs no re-attachment.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.generated.callback.OnClickListener;

public class DialogInfoModuleMiseenrayonBindingImpl extends DialogInfoModuleMiseenrayonBinding implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the title and the scroll view have id entries. Slot 1, the close view, is located
        // through its binding tag instead, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.max_scroll_dialog_module_info, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback7;

    public DialogInfoModuleMiseenrayonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogInfoModuleMiseenrayonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The close view's tag is reset once the view is held, in the same way as the root's tag.
        this.closeDialogInfoModule.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment drops a pending 0x1; 0x2 alone is enough to trigger the listener
                // attachment.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setDialog((android.app.Dialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable android.app.Dialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so the rebind leaves the views as they are,
            // and the new dialog is used at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listener is attached only on a full invalidation; later setDialog calls do not run
        // this again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeDialogInfoModule.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog
        android.app.Dialog dialog = mDialog;
        // dialog != null
        boolean dialogNotNull = (dialog) != (null);
        // A tap before setDialog, or after setDialog(null), does nothing. cancel() runs any cancel
        // listener on the dialog before dismissing it.
        if (dialogNotNull) {

            dialog.cancel();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
