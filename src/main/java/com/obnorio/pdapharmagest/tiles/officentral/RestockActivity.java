/*
 * Restock screen that loads the list of suppliers and lets the fragments shown inside it search
 * for products by typing or scanning. setupData sends the suppliers request with this activity as
 * callback. onTaskSuccess and onTaskError tell replies apart by service id: they handle the
 * suppliers reply themselves and pass every other reply to the current fragment when it implements
 * the callback. A scan on the barcode fragment opens product search with the code and the restock
 * destination.
 */
package com.obnorio.pdapharmagest.tiles.officentral;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.obnorio.pdapharmagest.ABaseFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.Supplier;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.OfficentralBarcodeFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonSupplier;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.SuppliersService;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;

/**
 * Réapprovisionnement
 */
public class RestockActivity extends AScannerActivity implements HttpTask.TaskCallback {
    /**
     * List of suppliers (to whom orders are made)
     */
    private List<Supplier> mSuppliers;

    /**
     * Null until a suppliers reply with at least one entry is parsed, and still null after a parse
     * error on first load; may be an empty list when no supplier is authorized.
     */
    public List<Supplier> getSuppliers() {
        return mSuppliers;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_officentral_restock;
    }

    
    /**
     * Inflates the product search menu and restyles the SearchView's inner views, found by their
     * appcompat ids, with white icons and text; no query listener is attached here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_product_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        // customize styles
        ImageView imgSearch = searchView.findViewById(androidx.appcompat.R.id.search_button);
        imgSearch.setImageDrawable(getDrawable(R.drawable.round_manage_search_white_24dp));
        ImageView imgClose = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        imgClose.setImageDrawable(getDrawable(R.drawable.round_close_white_24dp));

        EditText etSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        etSearch.setTextColor(Color.WHITE);

        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setQueryHint(getString(R.string.officentral_restock_search_product_hint));
        return true;
    }

    @Override
    public void setupUI() {
    }

    @Override
    protected void restoreData(Bundle saved) {
    }

    @Override
    protected void saveData(Bundle bundle) {
    }

    @Override
    public void setupData() {
        // This activity is both the context and the callback, so the reply comes back through
        // onTaskSuccess or onTaskError below.
        SuppliersService.execute(this, this);
    }

    @Override
    public void onTaskSuccess(Result result) {
        // Dispatch is by exact service-id string; a reply from any other service is handed to the
        // current fragment instead.
        if (result.getServiceId().equals("SuppliersService")) {
            try {
                // The supplier array is read from the reply's first child, at index 0.
                List<JsonSupplier> jsonSuppliers = result.readJsonChildAs(0, new TypeReference<List<JsonSupplier>>(){});

                // A null or empty list shows the unavailable alert and closes the activity.
                if (CollectionUtils.isEmpty(jsonSuppliers)) {
                    ModalDialog.showDialog(this, true, R.string.officentral_restock_unavailable, ModalDialog.ModalDialogType.ALERT,null,null);
                    finish();
                } else {
                    // Only authorized entries are kept, in reply order; e.g. three suppliers with
                    // one unauthorized give a two-item list.
                    mSuppliers = new ArrayList<>();
                    for (JsonSupplier jsonSupplier : jsonSuppliers) {
                        if (jsonSupplier.isAuthorized()) {
                            mSuppliers.add(new Supplier(jsonSupplier.getPharmacyId(), jsonSupplier.getCompanyName()));
                        }
                    }
                }
            } catch (JsonProcessingException | JSONException e) {
                // On a parse failure the activity stays open and mSuppliers keeps its previous
                // value; the toast names the endpoint and the parser message.
                Toast.makeText(this, getString(R.string.officentral_json_error, "/api/pda/approvisionneurs", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        } else {
            Fragment currentFragment = getCurrentFragment();
            // A reply reaching a fragment that does not implement the callback is dropped.
            if (currentFragment instanceof HttpTask.TaskCallback) {
                ((HttpTask.TaskCallback) currentFragment).onTaskSuccess(result);
            }
        }
    }

    @Override
    public void onTaskError(Result result) {
        // A SuppliersService error shows the alert and closes the activity. Only errors from
        // other services reach the fragment.
        if (result.getServiceId().equals("SuppliersService")) {
            ModalDialog.showDialog(this, true, R.string.officentral_restock_unavailable, ModalDialog.ModalDialogType.ALERT,null,null);
            finish();
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof HttpTask.TaskCallback) {
                ((HttpTask.TaskCallback) currentFragment).onTaskError(result);
            }
        }
    }

    @Override
    public void onScannerData(String codeId, String barcodeText, DatamatrixContainer datamatrix) {
        // Scans are acted on only while the barcode fragment is current; elsewhere they are
        // ignored, base handling included.
        if (getCurrentFragment() instanceof OfficentralBarcodeFragment) {
            super.onScannerData(codeId, barcodeText, datamatrix);
            // Only the barcode text is passed on, not the datamatrix; product search receives
            // restockFragment as its destination.
            navController.navigate(R.id.productSearchFragment, ABaseFragment.bundleOf(
                    Pair.create("destination", R.id.restockFragment),
                    Pair.create("productCode", barcodeText)
            ));
        }
    }
}
