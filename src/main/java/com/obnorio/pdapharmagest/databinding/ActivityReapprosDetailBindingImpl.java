/*
 * Binds the reappro detail screen's views to twelve screen-level variables and to four observables
 * of one ReapproProduitDetail. It also routes the screen's clicks and quantity edits back to a
 * ReapprosDetailActivity controller or to the detail object. Each setter and each observable
 * change sets a bit in mDirtyFlags under the object's lock and asks for a rebind. executeBindings
 * later copies and clears those bits, recomputes only the values whose source bits are set, and
 * writes them to the matching views. Bit 0x10000, set by invalidateAll (first from the
 * constructor), is part of every mask, so such a pass refreshes every view and is the only kind
 * that attaches the listeners. Clicks and text edits arrive by source id in the two callback
 * methods, which read mController or mReapproProduitDetail at the moment of the event.
 */
package com.obnorio.pdapharmagest.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.object.ReapproProduitDetail;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x8 mark the four observables in registration slots 0 to 3,
 * 0x10 to 0x8000 mark the twelve variables in setter order, and 0x10000 marks a full refresh.
 * Higher bits are set only inside executeBindings while it runs.
 */
public class ActivityReapprosDetailBindingImpl extends ActivityReapprosDetailBinding  implements com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener, com.obnorio.pdapharmagest.generated.callback.AfterTextChanged.Listener {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids of views that carry no binding expression, each mapped to the index in the bindings
     * array where mapBindings stores it; the constructor reads indices 28 to 33 back from those
     * positions, e.g. header at 28 and footer at 33.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 28);
        sViewsWithIds.put(R.id.activity_reappros_info_produit1, 29);
        sViewsWithIds.put(R.id.activity_reappros_info_produit2, 30);
        sViewsWithIds.put(R.id.zone_geo_header, 31);
        sViewsWithIds.put(R.id.textView8, 32);
        sViewsWithIds.put(R.id.footer, 33);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView originText;
    @NonNull
    private final android.widget.ImageView geographicalAreaButton;
    @NonNull
    private final android.widget.TextView stock;
    @NonNull
    private final android.widget.ImageView stockChangeButton;
    @NonNull
    private final android.widget.LinearLayout textView5;
    @NonNull
    private final android.widget.TextView destinationText;
    @NonNull
    private final android.widget.TextView textView6;
    @NonNull
    private final android.widget.Button buttonMoins;
    @NonNull
    private final android.widget.EditText pickedQuantityEditText;
    @NonNull
    private final android.widget.Button buttonPlus;
    @NonNull
    private final com.google.android.material.button.MaterialButton validateButton2;
    @NonNull
    private final com.google.android.material.button.MaterialButton validateButton4;
    @NonNull
    private final com.google.android.material.button.MaterialButton validateButton5;
    @NonNull
    private final com.google.android.material.button.MaterialButton validateButton6;
    @NonNull
    private final android.widget.TextView validateButton7;
    @NonNull
    private final android.widget.TextView validateButton8;
    @NonNull
    private final android.widget.TextView validateButton9;
    @NonNull
    private final android.widget.TextView validateButton10;
    @NonNull
    private final android.widget.TextView validateButton11;
    @NonNull
    private final android.widget.TextView validateButton12;
    @NonNull
    private final android.widget.TextView validateButton13;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x10000 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated tree into a 34-entry array (indices 0 to 33) that the private
     * constructor unpacks purely by index, so an index here must match the view it is cast to.
     */
    public ActivityReapprosDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityReapprosDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots this binding can register, matching the four cases
        // of onFieldChange and the updateRegistration calls for slots 0 to 3 in executeBindings;
        // the remaining arguments give the parent class the views it exposes as fields.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[31]
            );
        // Each collected view has its tag reset to null once it sits in the bindings array;
        // setRootTag below records this binding on the root view.
        this.editStockInput.setTag(null);
        this.linearLayout3.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.originText = (android.widget.TextView) bindings[1];
        this.originText.setTag(null);
        this.geographicalAreaButton = (android.widget.ImageView) bindings[10];
        this.geographicalAreaButton.setTag(null);
        this.stock = (android.widget.TextView) bindings[13];
        this.stock.setTag(null);
        this.stockChangeButton = (android.widget.ImageView) bindings[15];
        this.stockChangeButton.setTag(null);
        this.textView5 = (android.widget.LinearLayout) bindings[16];
        this.textView5.setTag(null);
        this.destinationText = (android.widget.TextView) bindings[17];
        this.destinationText.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[2];
        this.textView6.setTag(null);
        this.buttonMoins = (android.widget.Button) bindings[21];
        this.buttonMoins.setTag(null);
        this.pickedQuantityEditText = (android.widget.EditText) bindings[22];
        this.pickedQuantityEditText.setTag(null);
        this.buttonPlus = (android.widget.Button) bindings[23];
        this.buttonPlus.setTag(null);
        this.validateButton2 = (com.google.android.material.button.MaterialButton) bindings[24];
        this.validateButton2.setTag(null);
        this.validateButton4 = (com.google.android.material.button.MaterialButton) bindings[25];
        this.validateButton4.setTag(null);
        this.validateButton5 = (com.google.android.material.button.MaterialButton) bindings[26];
        this.validateButton5.setTag(null);
        this.validateButton6 = (com.google.android.material.button.MaterialButton) bindings[27];
        this.validateButton6.setTag(null);
        this.validateButton7 = (android.widget.TextView) bindings[3];
        this.validateButton7.setTag(null);
        this.validateButton8 = (android.widget.TextView) bindings[4];
        this.validateButton8.setTag(null);
        this.validateButton9 = (android.widget.TextView) bindings[5];
        this.validateButton9.setTag(null);
        this.validateButton10 = (android.widget.TextView) bindings[6];
        this.validateButton10.setTag(null);
        this.validateButton11 = (android.widget.TextView) bindings[7];
        this.validateButton11.setTag(null);
        this.validateButton12 = (android.widget.TextView) bindings[8];
        this.validateButton12.setTag(null);
        this.validateButton13 = (android.widget.TextView) bindings[9];
        this.validateButton13.setTag(null);
        this.messageErreurScan.setTag(null);
        this.messageMemeProduit.setTag(null);
        this.messageScan.setTag(null);
        this.textView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 6);
        // Each wrapper carries the source id that selects a branch in the callback methods: 1
        // geographical area button, 2 stock change button, 3 minus, 4 quantity text watcher, 5
        // plus, 6 and 7 the two buttons that call onEndButtonClick, 8 next, 9 validate. The field
        // suffixes do not match these ids, e.g. mCallback7 carries 5 and mCallback3 carries 2.
        mCallback6 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 7);
        mCallback2 = new com.obnorio.pdapharmagest.generated.callback.AfterTextChanged(this, 4);
        mCallback7 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 8);
        mCallback1 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.obnorio.pdapharmagest.generated.callback.OnClickListener(this, 9);
        // Schedules the first executeBindings as a full refresh, which is the pass that attaches
        // the wrappers built above to their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the pending bits, because 0x10000 alone already
                // selects every block of executeBindings.
                mDirtyFlags = 0x10000L;
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * True while any setter call or observable change has not yet been applied by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by id to its setter and returns false for ids this layout does not
     * use. Each id is the same one its setter passes to notifyPropertyChanged. The boolean
     * variables are unboxed by the cast, so null for ids 31, 34, 39, 23 or 22 throws
     * NullPointerException; the Integer, List, String and object variables accept null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setComments((java.util.List<java.lang.String>) variable);
        }
        else if (31 == variableId) {
            setSameProduct((boolean) variable);
        }
        else if (34 == variableId) {
            setStockEditable((boolean) variable);
        }
        else if (39 == variableId) {
            setWrongCode((boolean) variable);
        }
        else if (23 == variableId) {
            setManuallyRequested((boolean) variable);
        }
        else if (29 == variableId) {
            setReapproProduitDetail((com.obnorio.pdapharmagest.tiles.reappros.object.ReapproProduitDetail) variable);
        }
        else if (30 == variableId) {
            setReferencesCount((Integer) variable);
        }
        else if (22 == variableId) {
            setManualEntryEnabled((boolean) variable);
        }
        else if (10 == variableId) {
            setCurrentReferenceIndex((Integer) variable);
        }
        else if (26 == variableId) {
            setOrigin((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDestinations((java.util.List<java.lang.String>) variable);
        }
        else if (9 == variableId) {
            setController((com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same three steps: store the value, set its bit under the lock so
     * the next executeBindings sees it, then notify listeners of this binding and schedule a
     * rebind. Here bit 0x10 selects only the comments text on validateButton8.
     */
    public void setComments(@Nullable java.util.List<java.lang.String> Comments) {
        this.mComments = Comments;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x20 feeds only the same-product and scan messages, which also depend on wrongCode.
     */
    public void setSameProduct(boolean SameProduct) {
        this.mSameProduct = SameProduct;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x40 swaps which of the two stock views is shown.
     */
    public void setStockEditable(boolean StockEditable) {
        this.mStockEditable = StockEditable;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Bit 0x80 drives the scan error message and, together with sameProduct, the other two scan
     * messages.
     */
    public void setWrongCode(boolean WrongCode) {
        this.mWrongCode = WrongCode;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    /**
     * Bit 0x100 drives the visibility of the navigation buttons and of the reference position
     * text, and takes part in the next-enabled rule.
     */
    public void setManuallyRequested(boolean ManuallyRequested) {
        this.mManuallyRequested = ManuallyRequested;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 0x200 recomputes everything read from the detail and re-registers its four observables,
     * so setting a new detail moves the change listeners to the new object's observables.
     */
    public void setReapproProduitDetail(@Nullable com.obnorio.pdapharmagest.tiles.reappros.object.ReapproProduitDetail ReapproProduitDetail) {
        this.mReapproProduitDetail = ReapproProduitDetail;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Bit 0x400 feeds the position text and the last-reference and has-next tests; where the count
     * is unboxed, null counts as 0.
     */
    public void setReferencesCount(@Nullable Integer ReferencesCount) {
        this.mReferencesCount = ReferencesCount;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x800 enables the quantity field and the plus button, and takes part in the minus, end
     * and next rules.
     */
    public void setManualEntryEnabled(boolean ManualEntryEnabled) {
        this.mManualEntryEnabled = ManualEntryEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 feeds the same position text and navigation rules as referencesCount.
     */
    public void setCurrentReferenceIndex(@Nullable Integer CurrentReferenceIndex) {
        this.mCurrentReferenceIndex = CurrentReferenceIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 only sets originText.
     */
    public void setOrigin(@Nullable java.lang.String Origin) {
        this.mOrigin = Origin;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 drives the destinations row and its text.
     */
    public void setDestinations(@Nullable java.util.List<java.lang.String> Destinations) {
        this.mDestinations = Destinations;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings tests bit 0x8000, because the click callbacks read mController
     * when the click happens; a new controller therefore takes effect without changing any view.
     */
    public void setController(@Nullable com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosDetailActivity Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot passed to
     * updateRegistration, and returning true asks the base class to schedule a rebind; any other
     * slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReapproProduitDetailGeographicalAreaObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeReapproProduitDetailQuantitiesDifference((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeReapproProduitDetailRealtimeRemainingStock((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeReapproProduitDetailOngoingPickedQuantity((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * set() on ObservableField and ObservableInt notifies with field id 0, the whole value, which
     * maps here to bit 0x1 for the geographical area text; other ids are ignored.
     */
    private boolean onChangeReapproProduitDetailGeographicalAreaObs(androidx.databinding.ObservableField<java.lang.String> ReapproProduitDetailGeographicalAreaObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the backgrounds derived from the quantity difference.
     */
    private boolean onChangeReapproProduitDetailQuantitiesDifference(androidx.databinding.ObservableInt ReapproProduitDetailQuantitiesDifference, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the remaining-stock text in both stock views.
     */
    private boolean onChangeReapproProduitDetailRealtimeRemainingStock(androidx.databinding.ObservableInt ReapproProduitDetailRealtimeRemainingStock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the picked quantity text and the minus and end button states that depend
     * on its sign.
     */
    private boolean onChangeReapproProduitDetailOngoingPickedQuantity(androidx.databinding.ObservableInt ReapproProduitDetailOngoingPickedQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: copy and clear the bits, derive the values for each dirty group, then
     * write them to views, each write guarded by the mask its value depends on. A mask such as
     * 0x10202 reads as "full refresh, detail replaced, or quantity difference changed".
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets its
        // bit again and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Each field is read once here, so every derived value in this pass uses the same reading
        // of each variable.
        List<String> comments = mComments;
        boolean sameProduct = mSameProduct;
        boolean stockEditable = mStockEditable;
        boolean wrongCode = mWrongCode;
        boolean manuallyRequested = mManuallyRequested;
        ReapproProduitDetail reapproProduitDetail = mReapproProduitDetail;
        Integer referencesCount = mReferencesCount;
        boolean manualEntryEnabled = mManualEntryEnabled;
        Integer currentReferenceIndex = mCurrentReferenceIndex;
        String origin = mOrigin;
        List<String> destinations = mDestinations;

        // flags above 0x10000 record which branch of each conditional expression is needed

        String commentsText = null;
        // Joins with " ; ", e.g. ["fragile", "top shelf"] gives "fragile ; top shelf"; an empty
        // list gives an empty string and a null list leaves the text null.
        if ((dirtyFlags & 0x10010L) != 0) {
            Stream<String> commentsStream = comments != null ? comments.stream() : null;
            commentsText = commentsStream != null ? commentsStream.collect(Collectors.joining(" ; ")) : null;
        }

        int stockVisibility = 0;
        int editStockVisibility = 0;
        // Exactly one of the two stock views shows: editable shows editStockInput and hides stock,
        // otherwise the reverse.
        if ((dirtyFlags & 0x10040L) != 0) {
            if (stockEditable) {
                dirtyFlags |= 0x400000000L | 0x4000000000000000L;
            } else {
                dirtyFlags |= 0x200000000L | 0x2000000000000000L;
            }
            stockVisibility = stockEditable ? View.GONE : View.VISIBLE;
            editStockVisibility = stockEditable ? View.VISIBLE : View.GONE;
        }

        boolean notWrongCode = false;
        int wrongCodeVisibility = 0;
        if ((dirtyFlags & 0x100a0L) != 0) {
            if ((dirtyFlags & 0x10080L) != 0) {
                dirtyFlags |= wrongCode ? 0x40000000L : 0x20000000L;
            }
            // Only applied under 0x10080, where this yields VISIBLE when wrongCode is true and
            // GONE otherwise.
            wrongCodeVisibility = (dirtyFlags & 0x10080L) != 0 && !wrongCode ? View.GONE : View.VISIBLE;
            notWrongCode = !wrongCode;
            if (notWrongCode) {
                dirtyFlags |= 0x40000L | 0x40000000000000L;
            } else {
                dirtyFlags |= 0x20000L | 0x20000000000000L;
            }
        }

        int referencePositionVisibility = 0;
        int validateVisibility = 0;
        // Mask 0x11d00 joins manuallyRequested, referencesCount, manualEntryEnabled and
        // currentReferenceIndex; the inner checks record the manuallyRequested branch for each
        // narrower rule that reads it.
        if ((dirtyFlags & 0x11d00L) != 0) {
            if ((dirtyFlags & 0x10100L) != 0) {
                if (manuallyRequested) {
                    dirtyFlags |= 0x4000000L | 0x100000000000L;
                } else {
                    dirtyFlags |= 0x2000000L | 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x11500L) != 0) {
                if (manuallyRequested) {
                    dirtyFlags |= 0x1000000000L | 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x800000000L | 0x2000000000000L;
                }
            }
            if ((dirtyFlags & 0x11d00L) != 0) {
                if (manuallyRequested) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            // A manual request hides the reference position text and shows validateButton6;
            // otherwise the reverse.
            if ((dirtyFlags & 0x10100L) != 0) {
                referencePositionVisibility = manuallyRequested ? View.GONE : View.VISIBLE;
                validateVisibility = manuallyRequested ? View.VISIBLE : View.GONE;
            }
        }

        String geographicalArea = null;
        int quantitiesDifference = 0;
        boolean negativeDifference = false;
        String codeStart = null;
        String codeEnd = null;
        String destination = null;
        String designation = null;
        boolean hasDesignation = false;
        String requiredQuantityText = null;
        int codeStartVisibility = 0;
        int codeEndVisibility = 0;
        String remainingStockText = null;
        boolean pickedQuantityPositive = false;
        String pickedQuantityText = null;
        // Every value in this block comes from the detail; a null detail leaves the texts null,
        // shows "0" for the quantities and hides the code views.
        if ((dirtyFlags & 0x11a0fL) != 0) {
            if ((dirtyFlags & 0x10201L) != 0) {
                ObservableField<String> geographicalAreaObs = reapproProduitDetail != null ? reapproProduitDetail.getGeographicalAreaObs() : null;
                // Registering slot 0 on the current detail's observable is what routes its later
                // set() calls to onFieldChange as bit 0x1.
                updateRegistration(0, geographicalAreaObs);
                geographicalArea = geographicalAreaObs != null ? geographicalAreaObs.get() : null;
            }
            if ((dirtyFlags & 0x10202L) != 0) {
                ObservableInt quantitiesDifferenceObs = reapproProduitDetail != null ? reapproProduitDetail.getQuantitiesDifference() : null;
                updateRegistration(1, quantitiesDifferenceObs);
                quantitiesDifference = quantitiesDifferenceObs != null ? quantitiesDifferenceObs.get() : 0;
                // The sign of the difference picks the colour scheme below: negative gives blue
                // and white, zero green, positive orange.
                negativeDifference = quantitiesDifference < 0;
                if (negativeDifference) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L | 0x8000000000000000L;
                }
            }
            // These plain getters are read only when the detail is replaced or on a full refresh,
            // so later changes to those values reach the views only if the detail is set again.
            if ((dirtyFlags & 0x10200L) != 0) {
                int requiredQuantity = 0;
                String designationValue = null;
                if (reapproProduitDetail != null) {
                    codeStart = reapproProduitDetail.codeStart();
                    requiredQuantity = reapproProduitDetail.getRequiredQuantity();
                    codeEnd = reapproProduitDetail.codeEnd();
                    destination = reapproProduitDetail.getDestination();
                    designationValue = reapproProduitDetail.getDesignation();
                    designation = reapproProduitDetail.getDesignation();
                }
                boolean hasCodeStart = codeStart != null;
                requiredQuantityText = String.valueOf(requiredQuantity);
                boolean hasCodeEnd = codeEnd != null;
                // Whether a designation exists, together with a missing codeEnd, decides
                // validateButton10's visibility below.
                hasDesignation = designationValue != null;
                dirtyFlags |= hasCodeStart ? 0x10000000000L : 0x8000000000L;
                dirtyFlags |= hasDesignation ? 0x100000000000000L : 0x80000000000000L;
                codeStartVisibility = hasCodeStart ? View.VISIBLE : View.GONE;
                codeEndVisibility = hasCodeEnd ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x10204L) != 0) {
                ObservableInt realtimeRemainingStock = reapproProduitDetail != null ? reapproProduitDetail.getRealtimeRemainingStock() : null;
                updateRegistration(2, realtimeRemainingStock);
                // A missing observable shows "0" rather than an empty text.
                remainingStockText = String.valueOf(realtimeRemainingStock != null ? realtimeRemainingStock.get() : 0);
            }
            // The mask also includes manualEntryEnabled and currentReferenceIndex because the
            // picked quantity's sign feeds the minus and end rules alongside them; the text itself
            // is rebuilt only under the narrower 0x10208.
            if ((dirtyFlags & 0x11a08L) != 0) {
                ObservableInt ongoingPickedQuantity = reapproProduitDetail != null ? reapproProduitDetail.getOngoingPickedQuantity() : null;
                updateRegistration(3, ongoingPickedQuantity);
                int pickedQuantity = ongoingPickedQuantity != null ? ongoingPickedQuantity.get() : 0;
                pickedQuantityPositive = pickedQuantity > 0;
                dirtyFlags |= pickedQuantityPositive ? 0x400000000000L : 0x200000000000L;
                if ((dirtyFlags & 0x10208L) != 0) {
                    pickedQuantityText = String.valueOf(pickedQuantity);
                }
            }
        }

        String referencePosition = null;
        if ((dirtyFlags & 0x11400L) != 0) {
            // E.g. index 3 and count 12 give "3 / 12"; a null Integer formats as "null".
            referencePosition = String.format("%d / %d", currentReferenceIndex, referencesCount);
        }

        if ((dirtyFlags & 0x10a08L) != 0) {
            if ((dirtyFlags & 0x800000000000L) != 0) {
                dirtyFlags |= manualEntryEnabled ? 0x10000000L : 0x8000000L;
            }
        }

        // More than one destination shows the destinations row; zero or one hides it.
        boolean multipleDestinations = false;
        int destinationsVisibility = 0;
        if ((dirtyFlags & 0x14000L) != 0) {
            int size = destinations != null ? destinations.size() : 0;
            multipleDestinations = size > 1;
            dirtyFlags |= multipleDestinations ? 0x1000000000000000L : 0x800000000000000L;
            destinationsVisibility = multipleDestinations ? View.VISIBLE : View.GONE;
        }

        String destinationsText = null;
        // With at most one destination the first entry is shown, so a non-null list here must hold
        // at least one entry or get(0) throws; a null list leaves the text null.
        if ((dirtyFlags & 0x800000000000000L) != 0 && destinations != null) {
            destinationsText = destinations.get(0);
        }

        // Computed only when wrongCode is false, the only case in which the scan message can show.
        boolean notSameProduct = false;
        if ((dirtyFlags & 0x40000000040000L) != 0 && (dirtyFlags & 0x40000000000000L) != 0) {
            notSameProduct = !sameProduct;
        }

        Drawable blockBackground = null;
        Drawable circleBackground = null;
        // Both drawables are loaded only when the difference is zero or positive; positive picks
        // the orange square and circle, zero the green ones, e.g. a difference of 2 gives orange.
        if ((dirtyFlags & 0x8000020000000000L) != 0) {
            boolean positiveDifference = quantitiesDifference > 0;
            if ((dirtyFlags & 0x8000000000000000L) != 0) {
                dirtyFlags |= positiveDifference ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x20000000000L) != 0) {
                dirtyFlags |= positiveDifference ? 0x10000000000000L : 0x8000000000000L;
            }
            if ((dirtyFlags & 0x8000000000000000L) != 0) {
                blockBackground = AppCompatResources.getDrawable(this.linearLayout3.getContext(),
                        positiveDifference ? R.drawable.square_orange_background : R.drawable.square_green_background);
            }
            if ((dirtyFlags & 0x20000000000L) != 0) {
                circleBackground = AppCompatResources.getDrawable(this.textView9.getContext(),
                        positiveDifference ? R.drawable.circle_orange_background : R.drawable.circle_green_background);
            }
        }

        // The count is unboxed only when the request is not manual, the only case in which the
        // has-next test uses it; null counts as 0.
        int referencesCountValue = (dirtyFlags & 0x2000800000000L) != 0 && (dirtyFlags & 0x2000000000000L) != 0
                ? ViewDataBinding.safeUnbox(referencesCount) : 0;

        if ((dirtyFlags & 0x800000000000L) != 0) {
            dirtyFlags |= manualEntryEnabled ? 0x10000000L : 0x8000000L;
        }

        // pickedOrNotFirst starts as index > 1 and is widened below by a positive picked quantity;
        // hasNext is index < count; lastReference compares the Integer values, so two nulls also
        // count as last.
        boolean pickedOrNotFirst = false;
        boolean hasNext = false;
        boolean lastReference = false;
        if ((dirtyFlags & 0x2200800000000L) != 0) {
            if ((dirtyFlags & 0x2200000000000L) != 0) {
                int currentReferenceIndexValue = ViewDataBinding.safeUnbox(currentReferenceIndex);
                pickedOrNotFirst = (dirtyFlags & 0x200000000000L) != 0 && currentReferenceIndexValue > 1;
                hasNext = (dirtyFlags & 0x2000000000000L) != 0 && currentReferenceIndexValue < referencesCountValue;
            }
            if ((dirtyFlags & 0x800000000L) != 0) {
                lastReference = Objects.equals(currentReferenceIndex, referencesCount);
            }
        }

        // True only when the detail has a designation and codeEnd is null.
        boolean designationWithoutCodeEnd = (dirtyFlags & 0x100000000000000L) != 0 && codeEnd == null;

        // When wrongCode is false, exactly one of messageMemeProduit and messageScan shows, chosen
        // by sameProduct; when it is true both are hidden and only the error message can show.
        int sameProductVisibility = 0;
        int scanVisibility = 0;
        if ((dirtyFlags & 0x100a0L) != 0) {
            boolean showSameProduct = notWrongCode && sameProduct;
            boolean showScan = notWrongCode && notSameProduct;
            dirtyFlags |= showSameProduct ? 0x400000000000000L : 0x200000000000000L;
            dirtyFlags |= showScan ? 0x4000000000L : 0x2000000000L;
            sameProductVisibility = showSameProduct ? View.VISIBLE : View.GONE;
            scanVisibility = showScan ? View.VISIBLE : View.GONE;
        }

        // A manual request counts as last, so validateButton2 and validateButton5 hide;
        // validateButton4 hides when there is a next reference or the request is manual. E.g.
        // index 12 of 12, not manual: validateButton2 and validateButton5 hidden, validateButton4
        // shown; index 3 of 12: the reverse.
        int visibilityUnlessLast = 0;
        int visibilityUnlessNext = 0;
        if ((dirtyFlags & 0x11500L) != 0) {
            if (manuallyRequested) {
                lastReference = true;
            }
            boolean manualOrHasNext = manuallyRequested || hasNext;
            dirtyFlags |= manualOrHasNext ? 0x1000000L : 0x800000L;
            visibilityUnlessLast = lastReference ? View.GONE : View.VISIBLE;
            visibilityUnlessNext = manualOrHasNext ? View.GONE : View.VISIBLE;
        }

        // A negative difference overrides both backgrounds, with the blue circle on textView9 and
        // the plain white block on linearLayout3; the else branch only clears a value that is then
        // not applied.
        Drawable linearLayout3Background = null;
        if ((dirtyFlags & 0x10202L) != 0) {
            if (negativeDifference) {
                circleBackground = AppCompatResources.getDrawable(this.textView9.getContext(), R.drawable.circle_blue_background);
            }
            linearLayout3Background = negativeDifference
                    ? AppCompatResources.getDrawable(this.linearLayout3.getContext(), R.drawable.rounded_white_block_background_normal)
                    : blockBackground;
        } else {
            circleBackground = null;
        }

        // Ending is allowed once something has been picked, even on the first reference, e.g.
        // index 1 with a picked quantity of 2.
        if ((dirtyFlags & 0x11a08L) != 0) {
            if (pickedQuantityPositive) {
                pickedOrNotFirst = true;
            }
            dirtyFlags |= pickedOrNotFirst ? 0x400000L : 0x200000L;
        } else {
            pickedOrNotFirst = false;
        }

        // validateButton10 shows only when the detail has a designation and no end code.
        int designationWithoutCodeEndVisibility = 0;
        if ((dirtyFlags & 0x10200L) != 0) {
            if (!hasDesignation) {
                designationWithoutCodeEnd = false;
            }
            dirtyFlags |= designationWithoutCodeEnd ? 0x100000L : 0x80000L;
            designationWithoutCodeEndVisibility = designationWithoutCodeEnd ? View.VISIBLE : View.GONE;
        }

        // Multiple destinations replace the single-destination text with the
        // resupply_multiple_destinations string resource.
        if ((dirtyFlags & 0x14000L) != 0) {
            if (multipleDestinations) {
                destinationsText = this.textView6.getResources().getString(R.string.resupply_multiple_destinations);
            }
        } else {
            destinationsText = null;
        }

        if ((dirtyFlags & 0x200000L) != 0) {
            if ((dirtyFlags & 0x800000000000L) != 0) {
                dirtyFlags |= manualEntryEnabled ? 0x10000000L : 0x8000000L;
            }
        }

        // Both onEndButtonClick buttons are enabled when the picked quantity is positive, the
        // index is past 1 or manual entry is on; e.g. index 1, nothing picked and manual entry off
        // disables them.
        boolean endEnabled = (dirtyFlags & 0x11a08L) != 0 && (pickedOrNotFirst || manualEntryEnabled);

        // Recomputes index < count, with nulls unboxed to 0, for the manual-entry case, where the
        // earlier test may not have run because its mask was not dirty.
        if ((dirtyFlags & 0x10000000L) != 0) {
            int referencesCountUnboxed = ViewDataBinding.safeUnbox(referencesCount);
            hasNext = ViewDataBinding.safeUnbox(currentReferenceIndex) < referencesCountUnboxed;
        }

        // Minus is enabled only with manual entry on and a quantity above 0, so this button never
        // starts a decrement from 0.
        boolean minusEnabled = (dirtyFlags & 0x10a08L) != 0 && manualEntryEnabled && pickedQuantityPositive;

        // Except when the request is not manual and manual entry is on, has-next plays no part in
        // nextEnabled.
        if ((dirtyFlags & 0x800000000000L) == 0 || !manualEntryEnabled) {
            hasNext = false;
        }

        // Next and validate are enabled for a manual request, or when manual entry is on and the
        // index is below the count; e.g. index 3 of 12 with manual entry on enables them, index 12
        // of 12 does not.
        boolean nextEnabled = (dirtyFlags & 0x11d00L) != 0 && (manuallyRequested || hasNext);

        // Views are written only from here on, after every derived value is known, each under the
        // same mask its value was computed under.
        if ((dirtyFlags & 0x10040L) != 0) {
            this.editStockInput.setVisibility(editStockVisibility);
            this.stock.setVisibility(stockVisibility);
        }
        // The same stock figure goes to both views, so toggling stockEditable always shows the
        // current value.
        if ((dirtyFlags & 0x10204L) != 0) {
            TextViewBindingAdapter.setText(this.editStockInput, remainingStockText);
            TextViewBindingAdapter.setText(this.stock, remainingStockText);
        }
        if ((dirtyFlags & 0x10202L) != 0) {
            ViewBindingAdapter.setBackground(this.linearLayout3, linearLayout3Background);
            ViewBindingAdapter.setBackground(this.textView9, circleBackground);
        }
        if ((dirtyFlags & 0x12000L) != 0) {
            TextViewBindingAdapter.setText(this.originText, origin);
        }
        // Listeners are attached only on a full refresh; they are the same final wrappers each
        // time, and the callbacks look up the controller and the detail when an event happens.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.geographicalAreaButton.setOnClickListener(mCallback1);
            this.stockChangeButton.setOnClickListener(mCallback3);
            this.buttonMoins.setOnClickListener(mCallback4);
            // Only the after-text-changed hook is set, so each edit of the quantity field reaches
            // updateQuantities on the current detail, including a changed value written by this
            // binding below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pickedQuantityEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback2
                    , (androidx.databinding.InverseBindingListener)null);
            this.buttonPlus.setOnClickListener(mCallback7);
            this.validateButton2.setOnClickListener(mCallback5);
            this.validateButton4.setOnClickListener(mCallback6);
            this.validateButton5.setOnClickListener(mCallback8);
            this.validateButton6.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            this.textView5.setVisibility(destinationsVisibility);
            TextViewBindingAdapter.setText(this.textView6, destinationsText);
        }
        if ((dirtyFlags & 0x10200L) != 0) {
            TextViewBindingAdapter.setText(this.destinationText, destination);
            TextViewBindingAdapter.setText(this.validateButton9, designation);
            this.validateButton10.setVisibility(designationWithoutCodeEndVisibility);
            TextViewBindingAdapter.setText(this.validateButton11, codeStart);
            this.validateButton11.setVisibility(codeStartVisibility);
            TextViewBindingAdapter.setText(this.validateButton12, codeEnd);
            this.validateButton12.setVisibility(codeEndVisibility);
            TextViewBindingAdapter.setText(this.textView9, requiredQuantityText);
        }
        if ((dirtyFlags & 0x10a08L) != 0) {
            this.buttonMoins.setEnabled(minusEnabled);
        }
        if ((dirtyFlags & 0x10208L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so an unchanged quantity does not fire the watcher again.
            TextViewBindingAdapter.setText(this.pickedQuantityEditText, pickedQuantityText);
        }
        // Manual entry enables the field and the plus button together; the minus button follows
        // its own rule above.
        if ((dirtyFlags & 0x10800L) != 0) {
            this.pickedQuantityEditText.setEnabled(manualEntryEnabled);
            this.buttonPlus.setEnabled(manualEntryEnabled);
        }
        if ((dirtyFlags & 0x11a08L) != 0) {
            this.validateButton2.setEnabled(endEnabled);
            this.validateButton4.setEnabled(endEnabled);
        }
        if ((dirtyFlags & 0x11500L) != 0) {
            this.validateButton2.setVisibility(visibilityUnlessLast);
            this.validateButton4.setVisibility(visibilityUnlessNext);
            this.validateButton5.setVisibility(visibilityUnlessLast);
        }
        if ((dirtyFlags & 0x11d00L) != 0) {
            this.validateButton5.setEnabled(nextEnabled);
            this.validateButton6.setEnabled(nextEnabled);
        }
        if ((dirtyFlags & 0x10100L) != 0) {
            this.validateButton6.setVisibility(validateVisibility);
            this.validateButton7.setVisibility(referencePositionVisibility);
        }
        // The position text is kept current even while a manual request hides it.
        if ((dirtyFlags & 0x11400L) != 0) {
            TextViewBindingAdapter.setText(this.validateButton7, referencePosition);
        }
        if ((dirtyFlags & 0x10010L) != 0) {
            TextViewBindingAdapter.setText(this.validateButton8, commentsText);
        }
        if ((dirtyFlags & 0x10201L) != 0) {
            TextViewBindingAdapter.setText(this.validateButton13, geographicalArea);
        }
        // The error message shows only while wrongCode is true.
        if ((dirtyFlags & 0x10080L) != 0) {
            this.messageErreurScan.setVisibility(wrongCodeVisibility);
        }
        if ((dirtyFlags & 0x100a0L) != 0) {
            this.messageMemeProduit.setVisibility(sameProductVisibility);
            this.messageScan.setVisibility(scanVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosDetailActivity manageProductController = mController;
        // The controller is read once per event; while no controller is set, every click is
        // ignored.
        boolean manageProductControllerJavaLangObjectNull = false;



        // Source ids 6 and 7 both call onEndButtonClick, so validateButton2 and validateButton4
        // act the same when tapped.
        switch(sourceId) {
            case 6: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.onEndButtonClick();
                }
                break;
            }
            case 7: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.onEndButtonClick();
                }
                break;
            }
            case 3: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.decrementPickedQuantity();
                }
                break;
            }
            case 5: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.incrementPickedQuantity();
                }
                break;
            }
            case 9: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.onValidateButtonClick();
                }
                break;
            }
            case 8: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.onNextButtonClick();
                }
                break;
            }
            case 1: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.onGeographicalAreaButtonClick();
                }
                break;
            }
            case 2: {
                manageProductControllerJavaLangObjectNull = (manageProductController) != (null);
                if (manageProductControllerJavaLangObjectNull) {


                    manageProductController.editStock();
                }
                break;
            }
        }
    }
    /**
     * Serves only the quantity field's watcher, so sourceId is not examined; the Editable goes to
     * updateQuantities on the detail current at that moment, and edits are ignored while no detail
     * is set.
     */
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        com.obnorio.pdapharmagest.tiles.reappros.object.ReapproProduitDetail manageProductReapproProduitDetail = mReapproProduitDetail;
        boolean manageProductReapproProduitDetailJavaLangObjectNull = false;



        manageProductReapproProduitDetailJavaLangObjectNull = (manageProductReapproProduitDetail) != (null);
        if (manageProductReapproProduitDetailJavaLangObjectNull) {


            manageProductReapproProduitDetail.updateQuantities(callbackArg_0);
        }
    }
}
