/*
 * Implements the activity_reappros binding. The constructor maps the inflated tree into a 12-slot
 * array, keeps four extra views that only this class updates, creates two click callbacks and asks
 * for a first full bind. Every setter except setCanActivate stores its value, sets one bit in
 * mDirtyFlags, notifies the property change and requests a rebind. executeBindings then takes and
 * clears those bits and recomputes only the view values whose inputs changed. Clicks return
 * through _internalCallbackOnClick, which reads the current controller and calls its filter or
 * continue handler. mDirtyFlags is guarded by synchronizing on the binding, while the value fields
 * are written outside that lock.
 */
package com.obnorio.pdapharmagest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.R;

public class ActivityReapprosBindingImpl extends ActivityReapprosBinding implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are views that have an id but no binding expression; mapBindings puts them in
        // slots 8 to 11 so the constructor can pass header, recycler view, footer and loading view
        // to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.reappros_recyler_view, 9);
        sViewsWithIds.put(R.id.footer, 10);
        sViewsWithIds.put(R.id.loading_reappro, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Visible only when itemsCount is 0.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Visible only when itemsCount > 0 and filteredItemsCount is 0, for example 5 items all
     * filtered out.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Enabled only while selectedItemsCount > 0; its clicks go through callback id 2.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Callback id 1 serves the filter button and id 2 serves mboundView7; both call back into
     * _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivityReapprosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots cover bound views 0 to 7 and id-only views 8 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityReapprosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 1, 3 and 4 come from bound views; slots 8 to 11 come from sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.obnorio.pdapharmagest.tiles.reappros.component.ReapprosOngoingMessage) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags only served to locate bound views while mapping; they are cleared once each
        // reference is held.
        this.activityInProgressMessage.setTag(null);
        this.activityReappros.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.txtReapprosFilterTitle.setTag(null);
        this.txtReapprosTitre.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback8 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 2);
        // Raises 0x80 so the first executeBindings pass evaluates every expression and attaches
        // both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so it forces every update;
                // it replaces any pending bits, which loses nothing because everything is
                // recomputed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit, including the all-ones start value, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps variable ids to setters, and an unknown id returns false. A value of the wrong type
        // fails on the cast, and null for an int or boolean variable throws on unboxing.
        if (32 == variableId) {
            setSelectedItemsCount((int) variable);
        }
        else if (21 == variableId) {
            setItemsCount((int) variable);
        }
        else if (4 == variableId) {
            setCanActivate((boolean) variable);
        }
        else if (15 == variableId) {
            setFiltersCount((int) variable);
        }
        else if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosActivity) variable);
        }
        else if (14 == variableId) {
            setFilteredItemsCount((int) variable);
        }
        else if (33 == variableId) {
            setShowOngoing((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedItemsCount(int SelectedItemsCount) {
        // The field is written first so that executeBindings, which reads fields after taking the
        // flags, sees the new value. Bit 0x1 drives only the enabled state of mboundView7.
        this.mSelectedItemsCount = SelectedItemsCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setItemsCount(int ItemsCount) {
        this.mItemsCount = ItemsCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setCanActivate(boolean CanActivate) {
        // Only stores the value: there is no bit, no notification and no rebind, and
        // executeBindings never reads this field.
        this.mCanActivate = CanActivate;
    }
    @Override
    public void setFiltersCount(int FiltersCount) {
        // Bit 0x8 recomputes the filter button's text.
        this.mFiltersCount = FiltersCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setController(@Nullable com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosActivity Controller) {
        // Bit 0x10 appears in no mask of executeBindings. The callbacks read mController at click
        // time, so a new controller takes effect without any view update.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFilteredItemsCount(int FilteredItemsCount) {
        // Bit 0x20 updates the count text in mboundView2 and, together with itemsCount, the
        // visibility of mboundView6.
        this.mFilteredItemsCount = FilteredItemsCount;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setShowOngoing(boolean ShowOngoing) {
        // Bit 0x40 switches the title string and the in-progress message visibility together.
        this.mShowOngoing = ShowOngoing;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset under the lock, so a setter that runs during this pass raises
        // bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are copied to locals once; every expression below uses this snapshot.
        int selectedItemsCount = mSelectedItemsCount;
        int itemsCount = mItemsCount;
        int filtersCount = mFiltersCount;
        int filteredItemsCount = mFilteredItemsCount;
        boolean showOngoing = mShowOngoing;
        java.lang.String stringFormatJavaLangStringFilteredItemsCount = null;
        java.lang.String stringFormatJavaLangStringFiltersCount = null;
        java.lang.String txtReapprosTitreAndroidStringResupplyOngoingTxtReapprosTitreAndroidStringResupplyPending = null;
        java.lang.String stringFormatResupplyFilterButtonFiltersCount = null;
        boolean selectedItemsCountInt0 = false;
        boolean itemsCountInt0 = false;
        boolean filtersCountInt0 = false;
        boolean itemsCountInt0FilteredItemsCountInt0 = false;
        int itemsCountInt0ViewVISIBLEViewGONE = 0;
        int itemsCountFilteredItemsCountViewVISIBLEViewGONE = 0;
        int showOngoingViewVISIBLEViewGONE = 0;

        // Each mask pairs a variable's bit with 0x80, so its block runs when that variable changed
        // or on a full bind.
        if ((dirtyFlags & 0x81L) != 0) {
                // read selectedItemsCount > 0
                selectedItemsCountInt0 = (selectedItemsCount) > (0);
        }
        // The mask 0xa2 covers both itemsCount and filteredItemsCount because itemsCount > 0 is
        // needed again below for mboundView6.
        if ((dirtyFlags & 0xa2L) != 0) {

                // Only an itemsCount change or a full bind updates mboundView5: 0 gives VISIBLE
                // and 3 gives GONE.
                if ((dirtyFlags & 0x82L) != 0) {
                    // read itemsCount == 0 ? View.VISIBLE : View.GONE
                    itemsCountInt0ViewVISIBLEViewGONE = ((itemsCount) == (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }

                // read itemsCount > 0
                itemsCountInt0 = (itemsCount) > (0);
        }
        if ((dirtyFlags & 0x88L) != 0) {
                // read filtersCount > 0
                filtersCountInt0 = (filtersCount) > (0);
        }
        // Example: a filteredItemsCount of 12 gives " (12)"; the digits follow the default locale.
        if ((dirtyFlags & 0xa0L) != 0) {
                // read String.format(" (%d)", filteredItemsCount)
                stringFormatJavaLangStringFilteredItemsCount = java.lang.String.format(" (%d)", filteredItemsCount);
        }
        // true picks resupply_ongoing and shows activityInProgressMessage; false picks
        // resupply_pending and hides it.
        if ((dirtyFlags & 0xc0L) != 0) {

                    // read showOngoing ? @string/resupply_ongoing : @string/resupply_pending
                    txtReapprosTitreAndroidStringResupplyOngoingTxtReapprosTitreAndroidStringResupplyPending = txtReapprosTitre.getResources().getString((showOngoing) ? (R.string.resupply_ongoing) : (R.string.resupply_pending));
                    // read showOngoing ? View.VISIBLE : View.GONE
                    showOngoingViewVISIBLEViewGONE = (showOngoing) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // The count suffix is built only when filtersCount > 0; otherwise it stays null and the
        // ternary below substitutes an empty string.
        if ((dirtyFlags & 0x88L) != 0 && filtersCountInt0) {
                // read String.format(" (%d)", filtersCount)
                stringFormatJavaLangStringFiltersCount = java.lang.String.format(" (%d)", filtersCount);
        }
        // Example: itemsCount 5 with filteredItemsCount 0 gives VISIBLE; itemsCount 0, or
        // filteredItemsCount 2, gives GONE.
        if ((dirtyFlags & 0xa2L) != 0) {

                    // read itemsCount > 0 && filteredItemsCount == 0
                    itemsCountInt0FilteredItemsCountInt0 = itemsCountInt0 && (filteredItemsCount) == (0);
                    // read itemsCount > 0 && filteredItemsCount == 0 ? View.VISIBLE : View.GONE
                    itemsCountFilteredItemsCountViewVISIBLEViewGONE = (itemsCountInt0FilteredItemsCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // The resource string serves as a format pattern with one argument: filtersCount 3 passes
        // " (3)" and filtersCount 0 passes "".
        if ((dirtyFlags & 0x88L) != 0) {

                    // read String.format(@string/resupply_filter_button, filtersCount > 0 ? " (filtersCount)" : "")
                    stringFormatResupplyFilterButtonFiltersCount = java.lang.String.format(txtReapprosFilterTitle.getResources().getString(R.string.resupply_filter_button), (filtersCountInt0) ? (stringFormatJavaLangStringFiltersCount) : (""));
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1

            this.activityInProgressMessage.setVisibility(showOngoingViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtReapprosTitre, txtReapprosTitreAndroidStringResupplyOngoingTxtReapprosTitreAndroidStringResupplyPending);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringFormatJavaLangStringFilteredItemsCount);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // api target 1

            this.mboundView5.setVisibility(itemsCountInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // api target 1

            this.mboundView6.setVisibility(itemsCountFilteredItemsCountViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // api target 1

            this.mboundView7.setEnabled(selectedItemsCountInt0);
        }
        // Listeners are attached only on a full bind; they never need re-attaching because each
        // click looks up the controller afresh.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.mboundView7.setOnClickListener(mCallback9);
            this.txtReapprosFilterTitle.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtReapprosFilterTitle, stringFormatResupplyFilterButtonFiltersCount);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // controller != null
        boolean controllerJavaLangObjectNull = false;
        // controller
        com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosActivity controller = mController;



        // sourceId is the id given to each OnClickListener in the constructor: 1 for the filter
        // button and 2 for mboundView7. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                // The controller was copied to a local before this check, so a concurrent
                // setController cannot null it between the check and the call; with no controller,
                // the click is dropped.
                if (controllerJavaLangObjectNull) {


                    controller.onFilterButtonClick();
                }
                break;
            }
            case 2: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.onContinueButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
