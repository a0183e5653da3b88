/*
 * Collects distinct tag codes to remove, either from the scanner or typed and confirmed with Done,
 * and shows a running count. Validating passes the whole list to
 * EtiquetteProcessor.deleteWhiteList. On success it opens EtiquettesTransmittedActivity with
 * "Remove", and on failure it shows an error toast and keeps the list. Back or a menu item with
 * pending codes asks for confirmation before the codes are discarded.
 */
package com.obnorio.pdapharmagest.tiles.tag.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.tag.processors.EtiquetteProcessor;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RemoveEtiquettesActivity extends AScannerActivity implements View.OnClickListener {
    private TextView mEtiquetteQuantiteTextview;
    private EditText mEtiquetteCodeEditText;
    private Button mButtonValider;
    private LinearLayout mEtiquettesLayout;
    /**
     * Created in setupData. Duplicates are detected by exact, case-sensitive string equality.
     */
    private List<String> mEtiquetteScan;
    private LinearLayout mActiverButtonLayout;
    private EtiquetteProcessor processor;

    @Override
    protected int getContentView() {
        return R.layout.activity_remove_etiquettes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String version = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).getString("appairage_ws_version", null);
        processor = new EtiquetteProcessor(this, version);
    }

    @Override
    protected void setupUI() {
        mEtiquetteQuantiteTextview = findViewById(R.id.txt_etiquette_quantite);
        mEtiquetteCodeEditText = findViewById(R.id.product_code_edit_text);
        mEtiquettesLayout = findViewById(R.id.layout_etiquettes);
        mActiverButtonLayout = findViewById(R.id.activer_button_layout);
        mButtonValider = findViewById(R.id.button_valider_etiquettes);
        mButtonValider.setOnClickListener(this);

        mEtiquetteCodeEditText.requestFocus();
        // Only non-empty text on Done is counted, but the field is cleared after every editor
        // action. Returning false leaves default handling to run.
        mEtiquetteCodeEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (StringUtils.isNotEmpty(String.valueOf(mEtiquetteCodeEditText.getText()))) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    increaseQuantity(String.valueOf(mEtiquetteCodeEditText.getText()));
                }
            }
            mEtiquetteCodeEditText.setText("");
            return false;
        });
    }

    @Override
    protected void saveData(Bundle outState) {

    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void setupData() {

        mEtiquetteScan = new ArrayList<>();
        mEtiquetteQuantiteTextview.setText("0");
    }

    @Override
    public void onScannerData(String data, String symbology, DatamatrixContainer container) {
        // Unlike the add screen, scanner input is counted whatever the focus, and it is not
        // checked for emptiness.
        increaseQuantity(data);
    }

    @Override
    public void onUnexpectedData(String data) {
        increaseQuantity(data);
    }

    @Override
    public void onBackPressed() {
        if (!mEtiquetteScan.isEmpty()) {
            showBackDialog();
        } else {
            finish();
        }
    }

    /**
     * While codes are pending, every menu item opens the dialog. With an empty list this returns
     * false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (!mEtiquetteScan.isEmpty()) {
            showBackDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonValider) {

            // On failure the list and count stay as they are, so the user can validate again.
            if (!processor.deleteWhiteList(mEtiquetteScan)) {
                Toast.makeText(this, getResources().getString(R.string.SupprimerEtiquettes_erreur), Toast.LENGTH_LONG).show();
            } else {
                transmitted();
            }
        }
    }

    private void transmitted() {
        Intent intentEnd = new Intent(this, EtiquettesTransmittedActivity.class);
        intentEnd.putExtra("activity", "Remove");
        startActivity(intentEnd);
        finish();
    }

    /**
     * The displayed count is parsed from the text view and raised by one, which relies on
     * setupData setting it to "0". For example, after "A" and "B" it reads 2, and scanning "A"
     * again only shows a toast.
     */
    public void increaseQuantity(String etiquetteCodeScan) {
        if (mEtiquetteScan.contains(etiquetteCodeScan)) {
            Toast.makeText(this, R.string.SupprimerEtiquettes_already_scan ,Toast.LENGTH_LONG).show();
        } else {
            mEtiquetteScan.add(etiquetteCodeScan);
            mEtiquetteQuantiteTextview.setText(String.valueOf(Integer.parseInt(mEtiquetteQuantiteTextview.getText().toString()) + 1));
        }
        // Both layouts are revealed by the first accepted code and are never hidden again here.
        if (!mEtiquetteScan.isEmpty() && mEtiquettesLayout.getVisibility() != View.VISIBLE) {
            mEtiquettesLayout.setVisibility(View.VISIBLE);
            mActiverButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showBackDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.SupprimerEtiquettes_confirmationTitreDialog));

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.SupprimerEtiquettes_confirmationMessageDialog));

        // Yes closes the screen and drops the scanned codes, while No only dismisses the dialog.
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> {
            finish();
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.nope), (dialog, id) -> {         });

        alertDialogBuilder.create();

        alertDialogBuilder.show();
    }

}
