/*
 * Fills one resupply list row from a Reappro item and its view holder, tracking what must be
 * refreshed in a bit mask of dirty flags. The item and controller setters, and listeners on the
 * item's availability and selection observables, set bits and request a rebind. executeBindings
 * then takes and clears the mask under the lock and rewrites only the views whose inputs changed.
 * The item drives texts, visibilities and the progress bar. The checkbox and the radio button are
 * one selection control shown in two forms, chosen by whether the resupply is ongoing, and their
 * clicks go to the controller.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.generated.callback.OnClickListener;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapprosAdapter;
import com.obnorio.pdapharmagest.tiles.reappros.object.AppareilOperateur;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;

/**
 * Implements OnClickListener.Listener so that both selection controls report clicks through
 * _internalCallbackOnClick with a source id.
 */
public class ListItemReapprosBindingImpl extends ListItemReapprosBinding implements OnClickListener.Listener {

    /**
     * Both static tables are null, so mapBindings gets no included-layout table and no extra id
     * table, and fills only the bindings array.
     */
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
     * Each view is named by its index in the array that mapBindings returns. Index 0 is the root
     * itemLayout, and indices 1, 2, 8 and 12 are passed to the parent constructor instead.
     */
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final ProgressBar mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;
    /**
     * Made once in the constructor with source ids 1 and 2, and attached on the first binding
     * pass.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Maps the 16 views of the row layout into one array, then hands it to the private
     * constructor.
     */
    public ListItemReapprosBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListItemReapprosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 for item.isAvailable() and slot 1 for
        // item.isSelected(), matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (CheckBox) bindings[1]
            , (RadioButton) bindings[2]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[12]
            );
        // Tags are cleared on every bound view after mapping, and setRootTag then links the root
        // view to this binding.
        this.listItemReapprosCheckbox.setTag(null);
        this.listItemReapprosRadiobutton.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (ProgressBar) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.ongoing.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Leaves only 0x20 set, so the first executeBindings writes every view and attaches both
        // click listeners.
        invalidateAll();
    }

    /**
     * 0x20 is the full-refresh bit: it is part of each mask 0x24, 0x25, 0x26 and 0x27 tested in
     * executeBindings, and it alone attaches the listeners. It replaces the all-ones starting
     * value of mDirtyFlags, which is read and written only under synchronized(this).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (20 == variableId) {
            setItem((Reappro) variable);
        }
        else if (19 == variableId) {
            setIdOperateur((Integer) variable);
        }
        else if (9 == variableId) {
            setController((ReapprosAdapter.ReapproViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Reappro Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setIdOperateur(int idOperateur) {
        this.mIdOperateur = idOperateur;
    }
    @Override
    public void setController(@Nullable ReapprosAdapter.ReapproViewHolder Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsAvailable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notice an ObservableBoolean sends on set. Bit 0x1 then
     * recomputes only the enabled state of both controls, through mask 0x25.
     */
    private boolean onChangeItemIsAvailable(ObservableBoolean ItemIsAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as for availability, but bit 0x2 recomputes only the checked state of both controls,
     * through mask 0x26.
     */
    private boolean onChangeItemIsSelected(ObservableBoolean ItemIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so bits set while this runs stay for the
        // next pass. Mask 0x24 (item or full refresh) covers texts and visibilities, 0x25 the
        // enabled state, 0x26 the checked state, and 0x20 the listeners.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Reappro item = mItem;
        ReapprosAdapter.ReapproViewHolder controller = mController;
        boolean itemOngoing = false;
        int ongoingVisibility = 0;
        int notOngoingVisibility = 0;
        int progressionValue = 0;
        boolean progressionGt0 = false;
        int commentaireVisibility = 0;
        int productReferenceTotalVisibility = 0;
        boolean ItemIsAvailableGet = false;
        boolean ItemIsSelectedGet = false;
        String productReferenceText = null;
        String productReferenceTotalText = null;
        String progressionText = null;
        String appareilOperateursText = null;
        String ItemShortDateTime = null;
        String ItemDepotDestination = null;
        String ItemDepotOrigine = null;
        String itemGetCommentaireManuel = null;

        if ((dirtyFlags & 0x27L) != 0) {

            if ((dirtyFlags & 0x24L) != 0) {
                AppareilOperateur ItemAppareilOperateurs = null;
                Integer ItemProgression = null;
                Integer ItemNbProduitsInitial = null;
                Integer ItemNbProduits = null;

                if (item != null) {
                    ItemAppareilOperateurs = item.getAppareilOperateurs();
                    ItemShortDateTime = item.getShortDateTime();
                    itemOngoing = item.isOngoing();
                    itemGetCommentaireManuel = item.getCommentaireManuel();
                    ItemProgression = item.getProgression();
                    ItemNbProduitsInitial = item.getNbProduitsInitial();
                    ItemDepotDestination = item.getDepotDestination();
                    ItemNbProduits = item.getNbProduits();
                    ItemDepotOrigine = item.getDepotOrigine();
                }
                // Bits above 0x20 are set only on the local copy, to note which branch each
                // condition took. Of these, only 0x8000 is read again below.
                if ((dirtyFlags & 0x24L) != 0) {
                    if(itemOngoing) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }

                if (ItemAppareilOperateurs != null) {
                    appareilOperateursText = ItemAppareilOperateurs.toString();
                }
                // The checkbox and mboundView5 use notOngoingVisibility, while the radio button
                // and the ongoing view use ongoingVisibility, so only one selection control shows
                // for a given item.
                ongoingVisibility = itemOngoing ? View.VISIBLE : View.GONE;
                notOngoingVisibility = itemOngoing ? View.GONE : View.VISIBLE;
                boolean commentaireNotNull = itemGetCommentaireManuel != null;
                // safeUnbox turns a null progression into 0 for the bar and for the >0 and >1
                // tests. The percentage text is formatted from the boxed value, so 42 gives "42%".
                progressionValue = ViewDataBinding.safeUnbox(ItemProgression);
                progressionText = String.format("%s%%", ItemProgression);
                // Format strings are read from the views' resources. This total line uses the
                // initial product count and is shown only when progression is above 1
                // (productReferenceTotalVisibility).
                productReferenceTotalText = String.format(mboundView7.getResources().getString(R.string.resupply_product_reference_total)
                    , ItemNbProduitsInitial);
                int nbProduitsValue = ViewDataBinding.safeUnbox(ItemNbProduits);
                if ((dirtyFlags & 0x24L) != 0) {
                    dirtyFlags |= commentaireNotNull ? 0x2000L : 0x1000L;
                }

                commentaireVisibility = commentaireNotNull ? View.VISIBLE : View.GONE;
                progressionGt0 = progressionValue > 0;
                boolean progressionGt1 = progressionValue > 1;
                // Example: 3 products makes nbProduitsGt1 true and appends the plural resource
                // string. A count of 1, or a null count unboxed to 0, gives an empty suffix.
                boolean nbProduitsGt1 = nbProduitsValue > 1;
                if ((dirtyFlags & 0x24L) != 0) {
                    if(progressionGt0) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    dirtyFlags |= progressionGt1 ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    dirtyFlags |= nbProduitsGt1 ? 0x80L : 0x40L;
                }

                productReferenceTotalVisibility = progressionGt1 ? View.VISIBLE : View.GONE;
                String pluralSuffix = nbProduitsGt1 ? mboundView6.getResources().getString(R.string.resupply_product_reference_plural) : "";
                productReferenceText = String.format(mboundView6.getResources().getString(R.string.resupply_product_reference)
                    , ItemNbProduits, pluralSuffix);
            }

            // Registers the item's isAvailable() observable in slot 0, so a later set() on it
            // reaches onChangeItemIsAvailable. With a null item, ItemIsAvailableGet stays false
            // and both controls are disabled.
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableBoolean ItemIsAvailable = null;

                if (item != null) {
                    ItemIsAvailable = item.isAvailable();
                }
                updateRegistration(0, ItemIsAvailable);

                if (ItemIsAvailable != null) {
                    ItemIsAvailableGet = ItemIsAvailable.get();
                }
            }
            // Does the same for isSelected() in slot 1. A null item or a null observable leaves
            // both controls unchecked.
            if ((dirtyFlags & 0x26L) != 0) {
                ObservableBoolean ItemIsSelected = null;

                if (item != null) {
                    ItemIsSelected = item.isSelected();
                }
                updateRegistration(1, ItemIsSelected);

                if (ItemIsSelected != null) {
                    ItemIsSelectedGet = ItemIsSelected.get();
                }
            }
        }

        // the progress bar shows only for a started resupply that is not ongoing
        boolean progressVisible = false;
        // 0x8000 was set only when progression is above 0, and then progressVisible becomes
        // !itemOngoing.
        if ((dirtyFlags & 0x8000L) != 0) {
            progressVisible = !itemOngoing;
        }
        int progressVisibility = 0;
        if ((dirtyFlags & 0x24L) != 0) {

                // Example: progression 50 on an item that is not ongoing gives VISIBLE.
                // Progression 0 gives GONE, and so does any ongoing item.
                if(!progressionGt0) {
                        progressVisible = false;
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(progressVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                progressVisibility = progressVisible ? View.VISIBLE : View.GONE;
        }

        // Both controls take the same enabled value, and below the same checked value, so
        // whichever form is visible shows the same state.
        if ((dirtyFlags & 0x25L) != 0) {

            this.listItemReapprosCheckbox.setEnabled(ItemIsAvailableGet);
            this.listItemReapprosRadiobutton.setEnabled(ItemIsAvailableGet);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.listItemReapprosCheckbox, ItemIsSelectedGet);
            CompoundButtonBindingAdapter.setChecked(this.listItemReapprosRadiobutton, ItemIsSelectedGet);
        }
        // Listeners never change after construction, so they are attached only on the full-refresh
        // pass.
        if ((dirtyFlags & 0x20L) != 0) {

            this.listItemReapprosCheckbox.setOnClickListener(mCallback1);
            this.listItemReapprosRadiobutton.setOnClickListener(mCallback2);
        }
        // All item-driven views are rewritten together whenever the item changes, even if only
        // some of its values differ.
        if ((dirtyFlags & 0x24L) != 0) {

            this.listItemReapprosCheckbox.setVisibility(notOngoingVisibility);
            this.listItemReapprosRadiobutton.setVisibility(ongoingVisibility);
            this.mboundView10.setVisibility(commentaireVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, itemGetCommentaireManuel);
            this.mboundView13.setProgress(progressionValue);
            TextViewBindingAdapter.setText(this.mboundView14, progressionText);
            TextViewBindingAdapter.setText(this.mboundView15, ItemShortDateTime);
            TextViewBindingAdapter.setText(this.mboundView3, ItemDepotOrigine);
            TextViewBindingAdapter.setText(this.mboundView4, ItemDepotDestination);
            this.mboundView5.setVisibility(notOngoingVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, productReferenceText);
            TextViewBindingAdapter.setText(this.mboundView7, productReferenceTotalText);
            this.mboundView7.setVisibility(productReferenceTotalVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, appareilOperateursText);
            this.ongoing.setVisibility(ongoingVisibility);
            this.progress.setVisibility(progressVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 1 is the checkbox and 2 is the radio button, as wired above. Both pass the
        // clicked view to the controller, and the click is ignored while no controller is set.
        switch(sourceId) {
            case 1: {
                ReapprosAdapter.ReapproViewHolder controller = mController;
                if (controller != null) {
                    controller.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ReapprosAdapter.ReapproViewHolder controller = mController;
                if (controller != null) {
                    controller.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
