/*
 * Shows one product of a picking wave and lets the operator confirm it by scan, enter quantities
 * per zone, ask for a substitution and validate. setupUI reads from the intent extras the full
 * list, the grouped list, the clicked entry, the depot, the mode and the depot list. Entries are
 * matched to the current product with equals, and the treated, certified and substitution flags
 * are written back onto entries of the full list. Validating returns that full list as
 * "result_data". Next moves to the first untreated entry of the grouped list and rebuilds both
 * adapters. While a substitution bottom sheet is open it receives the scans, until onDismiss
 * clears it.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.OrdersAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.StockAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.dialogs.SubstitutionBottomSheet;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailProductActivity extends AOffipdaScannerActivity implements SubstitutionBottomSheet.OnSubstitutionBottomSheetListener {
    private OrdersAdapter mOrdersAdapter;
    private StockAdapter mStockAdapter;
    /**
     * Full list of entries passed in as "all_obj". It is the list returned on validation, so flags
     * set on it here outlive this screen.
     */
    private List<ObjectMatchHolder> objectMatchHolderList;
    /**
     * Entries passed in as "group_obj". Next walks this list, and its treated flags decide whether
     * Next stays visible.
     */
    private List<ObjectMatchHolder> objectMatchHolderListGrouped;
    /**
     * Product currently shown. goNextProduct replaces it, and it is compared with equals against
     * both lists.
     */
    private ObjectMatchHolder objectMatchHolder;
    private String depotSelected;
    /**
     * When false, the orders list folds all matching entries into one row with a summed request
     * (see setupProduct).
     */
    private boolean mode;
    private List<String> listDepot;

    private ImageView mSelectByScan;
    private ImageView mSubsitution;
    private Button mValid;
    private Button mNext;
    private Button cancelSub;
    private TextView subInProgress;

    private RecyclerView mOrdersRecyclerView;
    private RecyclerView mStockRecyclerView;

    private TextView mProductName;
    private TextView mProductRef;

    /**
     * Substitution sheet, or null when none is open. While it is set, onScannerData sends scans to
     * it.
     */
    private SubstitutionBottomSheet sheet;

    @Override
    protected void setupData() {
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }

    @Override
    protected void saveData(Bundle outstate) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_product_pi;
    }

    @Override
    protected void setupUI() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            int options = ActionBar.DISPLAY_SHOW_CUSTOM;
            mActionBar.setDisplayOptions(options);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.actionbar_product_detail_picking_internet);
        }
        View view = getSupportActionBar().getCustomView();
        mProductName = view.findViewById(R.id.product_name);
        mSelectByScan = view.findViewById(R.id.selected_by_scan);
        mProductRef = view.findViewById(R.id.product_ref);

        Bundle data = getIntent().getExtras();
        objectMatchHolderList = data.getParcelableArrayList("all_obj");
        objectMatchHolderListGrouped = data.getParcelableArrayList("group_obj");
        objectMatchHolder = data.getParcelable("obj_clicked");
        depotSelected = data.getString("depot_selected");
        mode = data.getBoolean("mode");
        listDepot = data.getStringArrayList("depot_list");

        verifProduct(objectMatchHolder.isCertified());
        mProductName.setText(objectMatchHolder.getDesignation());
        mProductRef.setText(objectMatchHolder.getCode());

        subInProgress = findViewById(R.id.sub_in_progress);
        cancelSub = findViewById(R.id.cancel_sub);
        mValid = findViewById(R.id.valid);
        mNext = findViewById(R.id.next);

        mStockRecyclerView = findViewById(R.id.stocks_recycler_view);
        setupStockAdapter();

        mOrdersRecyclerView = findViewById(R.id.detail_recycler_view);
        setupOrdersAdapter();

        // Needs setupProduct to have produced at least one row. The first row's substitution
        // decides whether the in-progress label and the cancel button show.
        if (mOrdersAdapter.data().get(0).getSubstitution() != null) {
            subInProgress.setVisibility(View.VISIBLE);
            cancelSub.setVisibility(View.VISIBLE);
        } else {
            subInProgress.setVisibility(View.INVISIBLE);
            cancelSub.setVisibility(View.INVISIBLE);
        }

        mSubsitution = findViewById(R.id.substitution);
        mSubsitution.setOnClickListener(v -> {
            // j counts rows whose zones give more than requested, and c counts rows given exactly
            // the request. Example: rows requesting 2 and 3, with 1 and 3 given, give j = 0 and c
            // = 1. The sheet then opens because one row is still short.
            int j = 0;
            int c = 0;
            for (ObjectMatchHolder object : mOrdersAdapter.data()) {
                int i = 0;
                for (ObjectMatchHolder.ZoneGeo zoneGeo : object.getZoneGeoList()) {
                    i += zoneGeo.getQteGive();
                }
                if (i > object.getRequest()) j++;
                if (i == object.getRequest()) c++;
            }
            if (j == 0 && c < mOrdersAdapter.data().size()) {
                sheet = new SubstitutionBottomSheet(this, mOrdersAdapter.data(), depotSelected, mode, listDepot);
                sheet.show(getSupportFragmentManager(), SubstitutionBottomSheet.class.getName());
            } else if (c == mOrdersAdapter.data().size() && j == 0) {
                ModalDialog.showDialog(this, true, R.string.pickings_internet_nothing_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
            } else if (j > 0 && c == 0) {
                ModalDialog.showDialog(this, true, R.string.pickings_internet_impossible_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
            } else {
                ModalDialog.showDialog(this, true, R.string.pickings_internet_nothing_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
                ModalDialog.showDialog(this, true, R.string.pickings_internet_impossible_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
            }
        });

        cancelSub.setOnClickListener(v -> {
            boolean isYesClicked = ModalDialog.showDialog(this, true, R.string.pickings_internet_back, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null);
            // Only a yes clears the substitution on each full-list entry equal to the current
            // product. The label and button are hidden only if at least one such entry was found.
            if (isYesClicked) {
                boolean isFindSubInProgress = false;
                if (subInProgress.getVisibility() == View.VISIBLE) {
                    for (ObjectMatchHolder objectFind : objectMatchHolderList) {
                        if (objectFind.equals(objectMatchHolder)) {
                            objectFind.setSubstitution(null);
                            isFindSubInProgress = true;
                        }
                    }
                    if (isFindSubInProgress) {
                        subInProgress.setVisibility(View.INVISIBLE);
                        cancelSub.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mValid.setOnClickListener(v -> {
            boolean isQteValid = chekQte();
            // Any over-given row blocks validation. Otherwise the matching full-list entries are
            // marked treated, and onBackPressed(false) returns the full list.
            if (isQteValid) {
                for (ObjectMatchHolder objectTreated : objectMatchHolderList) {
                    if (objectTreated.equals(objectMatchHolder)) {
                        objectTreated.setTreated(true);
                    }
                }
                onBackPressed(false);
            }
        });

        mNext.setOnClickListener(v -> {
            boolean isQteValid = chekQte();
            if (isQteValid) {
                // count is taken after the current product is marked, so it includes it. With five
                // grouped entries: two treated before plus this one gives 3, so the screen moves
                // on and Next stays. Four treated gives 4 + 1 = 5, so it moves to the last one and
                // hides Next. Five treated only hides Next.
                int count = 0;
                for (ObjectMatchHolder objectTreatedGrouped : objectMatchHolderListGrouped) {
                    if (objectTreatedGrouped.equals(objectMatchHolder)) {
                        objectTreatedGrouped.setTreated(true);
                    }
                    if (objectTreatedGrouped.isTreated())
                        count++;
                }
                // The full list is marked as well, since it is the one returned on validation.
                for (ObjectMatchHolder objectTreated : objectMatchHolderList) {
                    if (objectTreated.equals(objectMatchHolder)) {
                        objectTreated.setTreated(true);
                    }
                }
                if (count + 1 == objectMatchHolderListGrouped.size()) {
                    goNextProduct();
                    mNext.setVisibility(View.INVISIBLE);
                } else if (count == objectMatchHolderListGrouped.size()) {
                    mNext.setVisibility(View.INVISIBLE);
                } else {
                    goNextProduct();
                }
            }
        });

        // Next is shown only when the grouped list has more than one entry and at least one is
        // still untreated.
        int countTreated = 0;
        for (ObjectMatchHolder objectTreated : objectMatchHolderListGrouped) {
            if (objectTreated.isTreated())
                countTreated++;
        }

        if (objectMatchHolderListGrouped.size() == 1) {
            mNext.setVisibility(View.INVISIBLE);
        } else if (countTreated != objectMatchHolderListGrouped.size()) {
            mNext.setVisibility(View.VISIBLE);
        } else {
            mNext.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes the first untreated entry in grouped-list order. If every entry is treated, the
     * current product stays and is only redrawn. The label, name, code, certification icon and
     * both adapters are then rebuilt for that product.
     */
    private void goNextProduct() {
        for (ObjectMatchHolder objectNext : objectMatchHolderListGrouped) {
            if (!objectNext.isTreated()) {
                objectMatchHolder = objectNext;
                break;
            }
        }
        if (objectMatchHolder.getSubstitution() != null) {
            subInProgress.setVisibility(View.VISIBLE);
            cancelSub.setVisibility(View.VISIBLE);
        } else {
            subInProgress.setVisibility(View.INVISIBLE);
            cancelSub.setVisibility(View.INVISIBLE);
        }
        mProductName.setText(objectMatchHolder.getDesignation());
        mProductRef.setText(objectMatchHolder.getCode());
        verifProduct(objectMatchHolder.isCertified());
        setupStockAdapter();
        setupOrdersAdapter();
    }

    /**
     * Sums the given quantities over each orders row's zones. At the first row whose sum exceeds
     * its request, it shows an alert and returns the negated dialog result. Example: request 4
     * with zones giving 3 and 2 sums to 5 and trips the alert. Equal or lower sums pass, and so
     * does an empty row list.
     */
    private boolean chekQte() {
        for (ObjectMatchHolder objectChecked : mOrdersAdapter.data()) {
            int i = 0;
            for (ObjectMatchHolder.ZoneGeo zoneGeo : objectChecked.getZoneGeoList()) {
                i += zoneGeo.getQteGive();
            }
            if (objectChecked.getRequest() < i) {
                return !ModalDialog.showDialog(this, true, R.string.pickings_internet_order_not_match, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.OK, null);
            }
        }
        return true;
    }

    private List<ObjectMatchHolder> setupProduct() {
        // Collects clones of the full-list entries equal to the current product, so the orders
        // rows are built from these clones rather than the full-list entries. In mode every clone
        // is returned as its own row.
        List<ObjectMatchHolder> t = new ArrayList<>();
        for (ObjectMatchHolder objectOrders : objectMatchHolderList) {
            if (objectOrders.equals(objectMatchHolder)) {
                t.add(objectOrders.clone());
            }
        }

        if (mode) {
            return t;
        } else {
            // This path needs at least one match. An untreated first clone gets the sum of all
            // requests, e.g. 2, 1 and 4 give one row of 7. A treated first clone keeps its own
            // request, and only that first clone is returned.
            if (!t.get(0).isTreated()) {
                int init = 0;
                for (ObjectMatchHolder objectChange : t) {
                    init += objectChange.getRequest();
                }
                t.get(0).setRequest(init);
            }
            return new ArrayList<>(Collections.singletonList(t.get(0)));
        }
    }

    private void setupOrdersAdapter() {
        mOrdersAdapter = new OrdersAdapter(this, setupProduct(), depotSelected, mode, false);
        mOrdersRecyclerView.setAdapter(mOrdersAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mOrdersRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mOrdersRecyclerView.getContext(),
                layoutManager.getOrientation());
        // goNextProduct calls this again for each product, and the count check keeps dividers from
        // stacking up.
        if (mOrdersRecyclerView.getItemDecorationCount() == 0) {
            mOrdersRecyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    private void setupStockAdapter() {
        // Stock rows are the zones of the current product's first entry in the full list, which
        // are the same objects whose quantities the checks above sum.
        ObjectMatchHolder stockHolder = objectMatchHolder;
        // stockHolder starts as the current product itself, so when no full-list entry is equal
        // its own zones are listed.
        for (ObjectMatchHolder objectStock : objectMatchHolderList) {
            if (objectStock.equals(objectMatchHolder)) {
                stockHolder = objectStock;
                break;
            }
        }
        mStockAdapter = new StockAdapter(this, stockHolder.getZoneGeoList(), depotSelected);
        mStockRecyclerView.setAdapter(mStockAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mStockRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the back path with its warning, and no result data is attached.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * From the up arrow, any zone in the full list with a nonzero given quantity triggers a yes/no
     * warning, and no extras are set. From validation, the full list is put as "result_data", and
     * the cast requires it to be an ArrayList. Either way, after a yes or when no warning was
     * needed, RESULT_OK is set and the no-argument onBackPressed closes the screen.
     */
    private void onBackPressed(boolean isFromItem) {
        Intent data = new Intent();
        boolean isYes = true;
        if (isFromItem) {
            boolean b = false;
            for (ObjectMatchHolder object : objectMatchHolderList) {
                for (ObjectMatchHolder.ZoneGeo zoneGeo : object.getZoneGeoList()) {
                    if (zoneGeo.getQteGive() != 0) {
                        b = true;
                        break;
                    }
                }
            }
            if (b) {
                isYes = ModalDialog.showDialog(this, true, R.string.officentral_product_distribution_back, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null);
            }
        } else {
            data.putParcelableArrayListExtra("result_data", (ArrayList<? extends Parcelable>) objectMatchHolderList);
        }
        if (isYes) {
            setResult(Activity.RESULT_OK, data);
            onBackPressed();
        }
    }

    /**
     * The flag is the certified state. A scan that matched shows the green icon, and anything else
     * shows the dislike icon.
     */
    private void verifProduct(boolean isSelectByScan) {
        Drawable certif;
        if (isSelectByScan) {
            certif = getDrawable(R.drawable.like_green);
        } else {
            certif = getDrawable(R.drawable.dislike);
        }
        mSelectByScan.setImageDrawable(certif);
    }

    @Override
    public void onScannerData(String data, String barcode, CodeDatamatrix mDMTXResult) {
        // While a substitution sheet exists and no substitution is shown as in progress, scans go
        // to the sheet. sheet is cleared when it is dismissed.
        if (sheet != null && subInProgress.getVisibility() == View.INVISIBLE) {
            sheet.onBottomSheetOpen(barcode);
        } else {
            // A scan equal to the product code certifies the current holder and every equal
            // full-list entry. A different code clears only the current holder's flag and shows a
            // toast.
            if (objectMatchHolder.getCode().equals(barcode)) {
                objectMatchHolder.setCertified(true);
                verifProduct(objectMatchHolder.isCertified());
                for (ObjectMatchHolder objectCertified : objectMatchHolderList) {
                    if (objectCertified.equals(objectMatchHolder)) {
                        objectCertified.setCertified(true);
                    }
                }
            } else {
                objectMatchHolder.setCertified(false);
                verifProduct(objectMatchHolder.isCertified());
                Toast.makeText(getApplicationContext(), R.string.pickings_internet_not_same_product, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRejectScannerData(String data) {
    }

    @Override
    public void onDismiss(boolean isSubDisplayed) {
        // Clearing sheet sends later scans back to the product check. The flag from the sheet sets
        // the in-progress label and the cancel button.
        sheet = null;
        if (isSubDisplayed) {
            subInProgress.setVisibility(View.VISIBLE);
            cancelSub.setVisibility(View.VISIBLE);
        } else {
            subInProgress.setVisibility(View.INVISIBLE);
            cancelSub.setVisibility(View.INVISIBLE);
        }
    }
}
