/*
 * Shows one tag as a MaterialButton. Its label comes from the controller, and its text colour
 * depends on the tag's ids and the new-product flag. The item, new-product and controller setters
 * set bits in mDirtyFlags and request a rebind. executeBindings then recomputes the label when the
 * item or controller changed, and the colour when the item or flag changed. Clicks on the button
 * go to the controller.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.generated.callback.OnClickListener;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.tag.object.TagTemplate;

public class ListItemTagBindingImpl extends ListItemTagBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout itemLayout;
    /**
     * The single click listener, with source id 1, is made in the constructor and attached on the
     * first pass.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public ListItemTagBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing inside the item is watched, so only the setters can
        // trigger a refresh.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            );
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.tag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Leaves only 0x10 set. That full-refresh bit is part of masks 0x1d, 0x19 and 0x15, and it
        // is the only bit that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Ids 20, 38, 25 and 9 go to the four setters, and any other id returns false. A value of
        // the wrong type fails on its cast.
        boolean variableSet = true;
        if (20 == variableId) {
            setItem((Tag) variable);
        }
        else if (38 == variableId) {
            setUsage((TagUsageEnum) variable);
        }
        else if (25 == variableId) {
            setNewProduct((Boolean) variable);
        }
        else if (9 == variableId) {
            setController((TagAdapter.TagViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Tag Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setUsage(@Nullable TagUsageEnum Usage) {
        this.mUsage = Usage;
    }
    @Override
    public void setNewProduct(@Nullable Boolean NewProduct) {
        this.mNewProduct = NewProduct;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setController(@Nullable TagAdapter.TagViewHolder Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so bits set during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Tag item = mItem;
        Boolean newProduct = mNewProduct;
        TagAdapter.TagViewHolder controller = mController;
        String controllerTagName = null;
        boolean textWhite = true;
        int colorTextWhiteFullBlack = 0;
        TagTemplate ItemOffipdaTagTemplate = null;
        boolean ItemOffipdaTagIdNotZero = false;

        if ((dirtyFlags & 0x1dL) != 0) {

                // The template is read only when the label must be recomputed. With a null item it
                // stays null, and tagName is still called with null if a controller is set.
                if ((dirtyFlags & 0x19L) != 0 && item != null) {
                    ItemOffipdaTagTemplate = item.getOffipdaTagTemplate();
                }

            if ((dirtyFlags & 0x15L) != 0) {

                    // A null item counts as id 0. A zero Offipda id sets the local bit 0x20, which
                    // is the only trigger for the operator check below.
                    ItemOffipdaTagIdNotZero = (item != null ? item.getOffipdaTagId() : 0) != 0;
                    if ((dirtyFlags & 0x15L) != 0) {
                        if(ItemOffipdaTagIdNotZero) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (controller != null) {
                    controllerTagName = controller.tagName(ItemOffipdaTagTemplate);
                }
        }
        boolean ItemOperateurIdNotZero = false;
        // This runs only for tags with no Offipda id. A nonzero operator id sets the local bit
        // 0x100, which lets the new-product flag be read.
        if ((dirtyFlags & 0x20L) != 0) {

                ItemOperateurIdNotZero = (item != null ? item.getOperateurId() : 0) != 0;
            if ((dirtyFlags & 0x20L) != 0) {
                if(ItemOperateurIdNotZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Example: Offipda id 0, operator id 7 and newProduct TRUE give true and white text. A
        // null or FALSE flag, or operator id 0, gives false and full_black text. A nonzero Offipda
        // id leaves textWhite at its starting value of true.
        boolean operateurNewProduct = (dirtyFlags & 0x100L) != 0 ? ViewDataBinding.safeUnbox(newProduct) : false;
        if ((dirtyFlags & 0x20L) == 0 || !ItemOperateurIdNotZero) {
            operateurNewProduct = false;
        }
        if ((dirtyFlags & 0x15L) != 0) {

                // white text for an Offipda tag, or for an operator tag on a new product
                if(!ItemOffipdaTagIdNotZero) {
                    textWhite = operateurNewProduct;
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(textWhite) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // getColorFromResource resolves the colour id through the button's context.
                colorTextWhiteFullBlack = getColorFromResource(tag, textWhite ? R.color.textWhite : R.color.full_black);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With a null controller, controllerTagName stays null and the label is cleared.
            TextViewBindingAdapter.setText(this.tag, controllerTagName);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.tag.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.tag.setTextColor(colorTextWhiteFullBlack);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is not checked because there is only one callback. The controller is read when
        // the click happens, and the click is ignored while it is null.
        TagAdapter.TagViewHolder controller = mController;
        if (controller != null) {
            controller.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
