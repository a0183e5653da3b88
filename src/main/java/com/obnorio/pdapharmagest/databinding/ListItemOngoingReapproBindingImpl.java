/*
 * Fills one row of the ongoing-resupply list from an OngoingReapproForDialog item. The constructor
 * pulls eleven views out of the inflated layout. setItem stores the item and marks it dirty, and
 * executeBindings later reads the item's Reappro to set texts and to show or hide sections. The
 * long mask mDirtyFlags is shared under a lock between the setters and executeBindings: bit 0x1
 * means the item changed and bit 0x8 means everything must be redrawn, so each rebind step tests
 * the mask 0x9. The controller and operator id are only stored here and are never read by
 * executeBindings.
 */
package com.obnorio.pdapharmagest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;

public class ListItemOngoingReapproBindingImpl extends ListItemOngoingReapproBinding {

    /**
     * Both tables are null: there are no included layouts and no extra id-only views, so
     * mapBindings only collects the views the layout marks for binding.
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
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN holds the view at index N of the mapped bindings array; index 0 is the
     * row's root layout.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    /**
     * Maps eleven views, indexes 0 to 10, out of the inflated root before delegating to the
     * private constructor.
     */
    public ListItemOngoingReapproBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListItemOngoingReapproBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views at indexes 7 and 9 go to the parent constructor, and all others are kept in
        // this class. The local field count is 0 because no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag was only needed to find its view during mapping, so it is cleared once the view
        // is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.ongoing.setTag(null);
        this.progress.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass, so the row is filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value. The
                // 0x8 bit alone is enough to recompute everything, because each section tests 0x9.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while a setItem or invalidateAll has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the item id, also passed to notifyPropertyChanged in setItem; 19 and 9 route to
        // the operator and controller setters. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (20 == variableId) {
            setItem((com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog) variable);
        }
        else if (19 == variableId) {
            setIdOperateur((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.reappros.adapter.OngoingReapprosAdapter.OngoingReapproViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the scheduled pass is
            // sure to see the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setIdOperateur(int IdOperateur) {
        this.mIdOperateur = IdOperateur;
    }
    public void setController(@Nullable com.obnorio.pdapharmagest.tiles.reappros.adapter.OngoingReapprosAdapter.OngoingReapproViewHolder Controller) {
        this.mController = Controller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable fields are registered, so field changes never
        // trigger a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. If setItem runs during this pass, it
        // sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so the whole pass works from the same item.
        OngoingReapproForDialog item = mItem;
        java.lang.Integer itemReapproNbProduits = null;
        java.lang.String productReferenceTotalText = null;
        int progressVisibility = 0;
        boolean itemReapproOngoing = false;
        int notOngoingVisibility = 0;
        int ongoingVisibility = 0;
        int commentaireManuelVisibility = 0;
        boolean progressionGt0 = false;
        int progressionGt1Visibility = 0;
        java.lang.String operatorCodesText = null;
        java.lang.String productReferenceText = null;
        java.lang.String itemReapproDepotOrigine = null;
        java.lang.String itemReapproDepotDestination = null;
        java.lang.String itemReapproShortDateTime = null;

        // Runs when the item changed or everything was invalidated. With a null item or a null
        // Reappro, the values keep their defaults: texts are null, ongoing is false, and the
        // counts and progression unbox to 0.
        if ((dirtyFlags & 0x9L) != 0) {
            Reappro itemReappro = null;
            java.lang.String itemOperateurCodesAsString = null;
            if (item != null) {
                // read item.reappro
                itemReappro = item.getReappro();
                // read item.operateurCodesAsString
                itemOperateurCodesAsString = item.getOperateurCodesAsString();
            }
            java.lang.Integer itemReapproNbProduitsInitial = null;
            java.lang.String itemReapproCommentaireManuel = null;
            java.lang.Integer itemReapproProgression = null;
            if (itemReappro != null) {
                itemReapproDepotOrigine = itemReappro.getDepotOrigine();
                itemReapproShortDateTime = itemReappro.getShortDateTime();
                itemReapproOngoing = itemReappro.isOngoing();
                itemReapproNbProduits = itemReappro.getNbProduits();
                itemReapproNbProduitsInitial = itemReappro.getNbProduitsInitial();
                itemReapproCommentaireManuel = itemReappro.getCommentaireManuel();
                itemReapproDepotDestination = itemReappro.getDepotDestination();
                itemReapproProgression = itemReappro.getProgression();
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemReapproOngoing) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
            // The resources of mboundView1 are used only to load the format string, which the
            // item's operator codes fill.
            operatorCodesText = String.format(mboundView1.getResources().getString(R.string.resupply_operator_codes), itemOperateurCodesAsString);
            // The two visibilities are opposites: an ongoing resupply shows the ongoing layout and
            // hides mboundView4, and otherwise the reverse.
            notOngoingVisibility = (itemReapproOngoing) ? (View.GONE) : (View.VISIBLE);
            ongoingVisibility = (itemReapproOngoing) ? (View.VISIBLE) : (View.GONE);
            // safeUnbox turns a null count into 0, so the comparison below cannot fail on null.
            int nbProduits = ViewDataBinding.safeUnbox(itemReapproNbProduits);
            // This uses the initial product count, and the text is only visible when progression
            // exceeds 1.
            productReferenceTotalText = String.format(mboundView6.getResources().getString(R.string.resupply_product_reference_total), itemReapproNbProduitsInitial);
            // Any non-null comment, even an empty one, makes mboundView8 visible.
            boolean commentaireManuelNotNull = (itemReapproCommentaireManuel) != (null);
            int progression = ViewDataBinding.safeUnbox(itemReapproProgression);
            if((dirtyFlags & 0x9L) != 0) {
                if(commentaireManuelNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: a count of 3 adds the plural suffix to the product text, while a count of 1
            // or 0 adds an empty suffix.
            boolean nbProduitsGt1 = (nbProduits) > (1);
            commentaireManuelVisibility = (commentaireManuelNotNull) ? (View.VISIBLE) : (View.GONE);
            // Example: a progression of 1 makes progressionGt0 true but progressionGt1 false, so
            // the total text stays hidden. A progression of 0 makes both false.
            boolean progressionGt1 = (progression) > (1);
            progressionGt0 = (progression) > (0);
            if((dirtyFlags & 0x9L) != 0) {
                if(nbProduitsGt1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(progressionGt1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(progressionGt0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            java.lang.String pluralSuffix = (nbProduitsGt1) ? (mboundView5.getResources().getString(R.string.resupply_product_reference_plural)) : ("");
            progressionGt1Visibility = (progressionGt1) ? (View.VISIBLE) : (View.GONE);
            // The boxed count is passed as-is, so it is null when the Reappro or its count is
            // null.
            productReferenceText = String.format(mboundView5.getResources().getString(R.string.resupply_product_reference), itemReapproNbProduits, pluralSuffix);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // progress is shown while a started resupply is not marked as ongoing
            boolean showProgress = (progressionGt0) ? (!itemReapproOngoing) : (false);
            if((dirtyFlags & 0x9L) != 0) {
                if(showProgress) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            progressVisibility = (showProgress) ? (View.VISIBLE) : (View.GONE);
        }
        // Every view is written under the same condition, so each pass updates the whole row
        // together.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, operatorCodesText);
            TextViewBindingAdapter.setText(this.mboundView10, itemReapproShortDateTime);
            TextViewBindingAdapter.setText(this.mboundView2, itemReapproDepotOrigine);
            TextViewBindingAdapter.setText(this.mboundView3, itemReapproDepotDestination);
            this.mboundView4.setVisibility(notOngoingVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, productReferenceText);
            TextViewBindingAdapter.setText(this.mboundView6, productReferenceTotalText);
            this.mboundView6.setVisibility(progressionGt1Visibility);
            this.mboundView8.setVisibility(commentaireManuelVisibility);
            this.ongoing.setVisibility(ongoingVisibility);
            this.progress.setVisibility(progressVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
