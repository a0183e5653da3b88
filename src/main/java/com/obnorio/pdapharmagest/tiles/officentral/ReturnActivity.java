/*
 * Return screen that loads two lists, return recipients and return reasons, exposed by
 * getRecipients and getReasons, and lets its fragments search products by typing or scanning.
 * setupData fires both requests with this activity as callback, and each reply is matched by its
 * service id, so their handling does not depend on which arrives first. An empty list or a failed
 * request closes the activity, while replies from other services go to the current fragment if it
 * implements the callback. A scan on the barcode fragment opens product search with the return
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
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonReturnReason;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonSupplier;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.RecipientsService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.ReturnReasonsService;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;

/**
 * Retour
 */
public class ReturnActivity extends AScannerActivity implements HttpTask.TaskCallback {
    /**
     * List of return recipients (who the returns are made to)
     */
    private List<Supplier> mRecipients;

    /**
     * List of return reasons
     */
    private List<String> mReasons;

    /**
     * Null until a recipients reply with at least one entry is parsed, and still null after a
     * parse error on first load; empty if none is authorized.
     */
    public List<Supplier> getRecipients() {
        return mRecipients;
    }

    /**
     * Holds only reason labels, in reply order, duplicates kept; null until a non-empty reasons
     * reply is parsed.
     */
    public List<String> getReasons() {
        return mReasons;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_officentral_return;
    }

    /**
     * Same search menu and styling as the restock screen, including its restock search hint
     * string.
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
        // setupData does not wait between the two requests; the handlers below tell their replies
        // apart by service id.
        RecipientsService.execute(this, this);
        ReturnReasonsService.execute(this, this);
    }

    @Override
    public void onTaskSuccess(Result result) {
        // Reasons are checked first, then recipients; any other id goes to the current fragment.
        if (result.getServiceId().equals("ReturnReasonsService")) {
            try {
                // Unlike the recipients reply, which is read by position, the reasons array is
                // read from the child named lignes.
                List<JsonReturnReason> reasons = result.readJsonChildAs("lignes", new TypeReference<List<JsonReturnReason>>(){});
                // A null or empty reasons list shows the reason alert and closes the activity,
                // even when recipients have already loaded.
                if (CollectionUtils.isEmpty(reasons)) {
                    ModalDialog.showDialog(this, true, R.string.officentral_return_reason, ModalDialog.ModalDialogType.ALERT, null, null);
                    finish();
                } else {
                    // Every reason is kept without filtering; only its label is stored.
                    mReasons = new ArrayList<>();
                    for (JsonReturnReason reason : reasons) {
                        mReasons.add(reason.getLabel());
                    }
                }
            } catch (JSONException | JsonProcessingException e) {
                // A parse failure only shows a toast; the activity stays open and mReasons keeps
                // its previous value.
                Toast.makeText(ReturnActivity.this, getString(R.string.officentral_json_error, "/api/pda/retourpdt/commentaire", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        } else if (result.getServiceId().equals("RecipientsService")) {
            try {
                // Recipients use the supplier format and are read from the first child, at index
                // 0.
                List<JsonSupplier> jsonRecipients = result.readJsonChildAs(0, new TypeReference<List<JsonSupplier>>(){});

                if (CollectionUtils.isEmpty(jsonRecipients)) {
                    ModalDialog.showDialog(this, true, R.string.officentral_return_recipient, ModalDialog.ModalDialogType.ALERT, null, null);
                    finish();
                } else {
                    // Unauthorized recipients are dropped; e.g. four entries with two authorized
                    // give a two-item list, and zero authorized give an empty, non-null list that
                    // does not close the activity.
                    mRecipients = new ArrayList<>();
                    for (JsonSupplier jsonRecipient : jsonRecipients) {
                        if (jsonRecipient.isAuthorized()) {
                            mRecipients.add(new Supplier(jsonRecipient.getPharmacyId(), jsonRecipient.getCompanyName()));
                        }
                    }
                }
            } catch (JSONException | JsonProcessingException e) {
                // As with reasons, a parse failure leaves the activity open and mRecipients
                // unchanged.
                Toast.makeText(this, getString(R.string.officentral_json_error, "/api/pda/destinataires", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof HttpTask.TaskCallback) {
                ((HttpTask.TaskCallback) currentFragment).onTaskSuccess(result);
            }
        }
    }

    @Override
    public void onTaskError(Result result) {
        // A load error for either list is shown as a toast and closes the activity, as the list
        // the choosers need is missing.
        if (result.getServiceId().equals("ReturnReasonsService")) {
            // Here the toast text carries the reply's own message rather than a parser exception
            // message.
            Toast.makeText(ReturnActivity.this, getString(R.string.officentral_json_error, "/api/pda/retourpdt/commentaire", result.getMessage()), Toast.LENGTH_LONG).show();
            finish();
        } else if (result.getServiceId().equals("RecipientsService")) {
            Toast.makeText(this, getString(R.string.officentral_json_error, "/api/pda/destinataires", result.getMessage()), Toast.LENGTH_LONG).show();
            finish();
        } else {
            Fragment currentFragment = getCurrentFragment();
            // Fragments without the callback interface never see the error.
            if (currentFragment instanceof HttpTask.TaskCallback) {
                ((HttpTask.TaskCallback) currentFragment).onTaskError(result);
            }
        }
    }

    @Override
    public void onScannerData(String codeId, String barcodeText, DatamatrixContainer datamatrix) {
        // Scans outside the barcode fragment are ignored entirely, base handling included.
        if (getCurrentFragment() instanceof OfficentralBarcodeFragment) {
            super.onScannerData(codeId, barcodeText, datamatrix);
            // The scanned text becomes productCode, and product search receives returnFragment as
            // its destination; the datamatrix is not passed on.
            navController.navigate(R.id.productSearchFragment, ABaseFragment.bundleOf(
                    Pair.create("destination", R.id.returnFragment),
                    Pair.create("productCode", barcodeText)
            ));
        }
    }
}
