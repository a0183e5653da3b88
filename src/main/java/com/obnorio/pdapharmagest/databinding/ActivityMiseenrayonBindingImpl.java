/*
 * Binds the mise-en-rayon screen's views to four variables: a tag count, an item count, a filter
 * count and a controller activity. Most setters store a value, set one bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the instance lock and
 * pushes text and visibility only into the views whose bits were set. Four click listeners are
 * made once in the constructor with source ids 1 to 4, and all of them lead into
 * _internalCallbackOnClick, which reads the current controller at click time and calls one of its
 * methods. Bit 0x10 marks a full refresh and is the only bit that attaches the listeners.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.R;

/**
 * Acts as both the concrete binding and the click-callback listener, so this one object receives
 * every click routed through its four listener fields.
 */
public class ActivityMiseenrayonBindingImpl extends ActivityMiseenrayonBinding implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts each view id at a fixed slot, 9 to 16, of the bindings array; slots 0 to 8 hold
        // views located by their binding tags instead, which is why mapBindings is asked for 17
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.miseenrayon_toolbar, 9);
        sViewsWithIds.put(R.id.txt_toolbar_title, 10);
        sViewsWithIds.put(R.id.dropdown_menu, 11);
        sViewsWithIds.put(R.id.header, 12);
        sViewsWithIds.put(R.id.miseenrayon_message_scan, 13);
        sViewsWithIds.put(R.id.miseenrayon_recyler_view, 14);
        sViewsWithIds.put(R.id.footer, 15);
        sViewsWithIds.put(R.id.miseenrayon_loader, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shown only while the item count is 0; mboundView8 always takes the opposite visibility, and
     * mboundView3 shows the tag count.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on, and the field
     * suffix is that id plus 20: 1 finishes the activity, 2 refreshes, 3 calls addProduct, 4 calls
     * onFilterButtonClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Fills the 17 view slots from root through mapBindings and hands the array to the private
     * constructor; root must come from the layout these slots describe, or the casts there fail.
     */
    public ActivityMiseenrayonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMiseenrayonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local observable field count, which is why onFieldChange never has a
        // field to react to; the other arguments are the views with ids, cast from their slots.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find each view; setRootTag then ties
        // the root view to this binding.
        this.activityMiseenrayon.setTag(null);
        this.historiqueImageView.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.miseenrayonBtnNext.setTag(null);
        this.miseenrayonFilter.setTag(null);
        this.miseenrayonPendingProducts.setTag(null);
        this.miseenrayonRefresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10 and schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x10 rather than ORing it in, because the update blocks in executeBindings test
        // masks 0x11 and 0x12 as well as 0x10, so this one bit covers every view.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x8 from setController, even though no view
        // update depends on it.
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
        // Dispatches by variable id: 36 tag count, 21 item count, 15 filter count, 9 controller;
        // any other id returns false. The int casts unbox, so a null value throws
        // NullPointerException and a non-Integer throws ClassCastException.
        if (36 == variableId) {
            setTagsCount((int) variable);
        }
        else if (21 == variableId) {
            setItemsCount((int) variable);
        }
        else if (15 == variableId) {
            setFiltersCount((int) variable);
        }
        else if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 selects the mboundView3 update; notifyPropertyChanged(36) informs property listeners
     * and requestRebind schedules executeBindings.
     */
    public void setTagsCount(int TagsCount) {
        this.mTagsCount = TagsCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 0x2 selects the pending-products text and the swap of visibility between mboundView7 and
     * mboundView8.
     */
    public void setItemsCount(int ItemsCount) {
        this.mItemsCount = ItemsCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
     * reads no filter count.
     */
    public void setFiltersCount(int FiltersCount) {
        this.mFiltersCount = FiltersCount;
    }
    /**
     * Bit 0x8 matches none of the masks executeBindings tests, so no view is redrawn; the new
     * controller is used from the next click, because the click handler reads mController then.
     */
    public void setController(@Nullable com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * With no observable fields registered, there is nothing to mark dirty, so the result is
     * always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock, so a setter that runs during this
        // pass sets a fresh bit for another pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read into locals once, after the snapshot, so every view updated in this
        // pass uses the same numbers.
        int TagsCount = mTagsCount;
        int ItemsCount = mItemsCount;
        com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity Controller = mController;
        java.lang.String StringValueOfTagsCount = null;
        boolean TagsCountInt0 = false;
        int TagsCountInt0AndroidViewGONEAndroidViewVISIBLE = 0;
        boolean ItemsCountInt0 = false;
        int ItemsCountInt0AndroidViewVISIBLEAndroidViewGONE = 0;
        int ItemsCountInt0AndroidViewGONEAndroidViewVISIBLE = 0;
        java.lang.String miseenrayonPendingProductsAndroidStringMiseenrayonPendingProductsJavaLangStringFormatItemsCount = null;

        // Mask 0x11 runs for a tag-count change or a full refresh. For example, TagsCount 3 gives
        // the text "3" and VISIBLE, while TagsCount 0 gives "0" and GONE.
        if ((dirtyFlags & 0x11L) != 0) {



                // read TagsCount == 0
                TagsCountInt0 = (TagsCount) == (0);
                // read String.valueOf(TagsCount)
                StringValueOfTagsCount = java.lang.String.valueOf(TagsCount);
            if((dirtyFlags & 0x11L) != 0) {
                if(TagsCountInt0) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
            }


                // read TagsCount == 0 ? View.GONE : View.VISIBLE
                TagsCountInt0AndroidViewGONEAndroidViewVISIBLE = ((TagsCountInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x12 runs for an item-count change or a full refresh; the text is the
        // miseenrayon_pending_products string resource formatted with the count by String.format,
        // which uses the default locale.
        if ((dirtyFlags & 0x12L) != 0) {



                // read ItemsCount == 0
                ItemsCountInt0 = (ItemsCount) == (0);
                // read String.format(@string/miseenrayon_pending_products, ItemsCount)
                miseenrayonPendingProductsAndroidStringMiseenrayonPendingProductsJavaLangStringFormatItemsCount = java.lang.String.format(miseenrayonPendingProducts.getResources().getString(R.string.miseenrayon_pending_products), ItemsCount);
            if((dirtyFlags & 0x12L) != 0) {
                if(ItemsCountInt0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
            }


                // read ItemsCount == 0 ? View.GONE : View.VISIBLE
                ItemsCountInt0AndroidViewGONEAndroidViewVISIBLE = ((ItemsCountInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ItemsCount == 0 ? View.VISIBLE : View.GONE
                ItemsCountInt0AndroidViewVISIBLEAndroidViewGONE = ((ItemsCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listeners are attached only on a full refresh; they look up mController when
        // clicked, so a later controller change needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.historiqueImageView.setOnClickListener(mCallback21);
            this.miseenrayonBtnNext.setOnClickListener(mCallback23);
            this.miseenrayonFilter.setOnClickListener(mCallback24);
            this.miseenrayonRefresh.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, StringValueOfTagsCount);
            this.mboundView3.setVisibility(TagsCountInt0AndroidViewGONEAndroidViewVISIBLE);
        }
        // For example, ItemsCount 0 shows mboundView7 and hides mboundView8, and ItemsCount 5 does
        // the reverse, so after any pass under this mask exactly one of the two is visible.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView7.setVisibility(ItemsCountInt0AndroidViewVISIBLEAndroidViewGONE);
            this.mboundView8.setVisibility(ItemsCountInt0AndroidViewGONEAndroidViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.miseenrayonPendingProducts, miseenrayonPendingProductsAndroidStringMiseenrayonPendingProductsJavaLangStringFormatItemsCount);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor; an id outside 1 to 4
        // matches no case and the click does nothing.
        switch(sourceId) {
            // Source 1 is the historiqueImageView listener; it closes the activity.
            case 1: {
                // localize variables for thread safety
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity controller = mController;



                // The controller is copied to a local first, so the null check and the call see
                // the same object; with no controller set, the click is ignored.
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {












                    controller.finish();
                }
                break;
            }
            // Source 2 is the miseenrayonRefresh listener.
            case 2: {
                // localize variables for thread safety
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity controller = mController;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {












                    controller.refresh();
                }
                break;
            }
            // Source 3 is the miseenrayonBtnNext listener.
            case 3: {
                // localize variables for thread safety
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity controller = mController;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {












                    controller.addProduct();
                }
                break;
            }
            // Source 4 is the miseenrayonFilter listener.
            case 4: {
                // localize variables for thread safety
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity controller = mController;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {












                    controller.onFilterButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
