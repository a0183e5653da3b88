/*
 * Looks up one product for a set of resupplies, from either a typed code or a scan, and hands the
 * found product back to the caller as a JSON string. Both input paths go to triggerManualRequest,
 * which sends the resupply ids from the launching intent with the search text. The reply either
 * finishes the activity with RESULT_OK or shows one of two error dialogs and leaves the screen
 * open.
 */
package com.obnorio.pdapharmagest.tiles.reappros.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.ScannerFragment;
import com.obnorio.pdapharmagest.databinding.ActivityReapprosScanBinding;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.reappros.rest.ReapproService;
import com.obnorio.pdapharmagest.utils.MaterialDialogBuilder;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import org.apache.commons.lang3.StringUtils;

public class ReapprosScanActivity extends AScannerActivity<ActivityReapprosScanBinding> implements ScannerFragment.OnActivityInteractionListener {
    private EditText mText;

    /**
     * One builder is shared by both error dialogs; each use calls reset before setting its title,
     * content and button.
     */
    private final MaterialDialogBuilder dialogBuilder = new MaterialDialogBuilder(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_reappros_scan;
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupUI() {
        mText = findViewById(R.id.product_code_edit_text);
        findViewById(R.id.search).setOnClickListener(view -> triggerManualRequest(mText.getText().toString()));
        mText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard done action with non-empty text starts a search, while the search
            // button sends the text even when empty. Returning false lets the default editor
            // action still run.
            if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isNotEmpty(String.valueOf(mText.getText()))) {
                triggerManualRequest(mText.getText().toString());
            }
            return false;
        });
    }

    @Override
    protected void saveData(Bundle outstate) {
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    public void triggerManualRequest(final String search) {
        ReapproService.manuallyRequestProduct(this,
                getIntent().getIntegerArrayListExtra("EXTRA_REAPPROS_IDS"),
                search,
                this::displayProduct,
                this::showErrorDialog);
    }

    @Override
    public void onScannerData(String data, String source, DatamatrixContainer datamatrixContainer) {
        super.onScannerData(data, source, datamatrixContainer);
        // After the base class handles the scan, the source argument is sent as the search text.
        triggerManualRequest(source);
    }

    @Override
    public void finishedScanningBarcode(String code) {

    }

    private void displayProduct(final Result result) {
        // An empty server reply means no product matched, so the user sees the missing-product
        // dialog and stays on this screen.
        if (result.noContent()) {
            showWrongProductDialog();
        } else {
            final Intent intent = new Intent();
            // The caller receives the reply's data object turned into text, under the product JSON
            // extra.
            intent.putExtra("EXTRA_REAPPROS_JSON_PRODUCT", result.getDataObject().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void showWrongProductDialog() {
        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .content(R.string.resupply_missing_product)
                .accept(R.string.alertdialog_back_button)
                .show();
    }

    private void showErrorDialog(final Result result) {
        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .content(R.string.resupply_manual_product_request_error)
                .accept(R.string.alertdialog_back_button)
                .show();
    }

}
