/*
 * Collects tag codes for activation, either typed and confirmed with the keyboard Done action or
 * read by the scanner while the code field has focus. Each code not already covered by the session
 * string is sent to EtiquetteProcessor.whiteListEtiquettes. The length of the returned array
 * decides the outcome: more than one entry counts one carton, exactly one counts a single tag, and
 * none shows an unknown-code banner. Validating, or choosing activate in the exit dialog, opens
 * EtiquettesTransmittedActivity with "Add" and closes this screen.
 */
package com.obnorio.pdapharmagest.tiles.tag.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.tag.processors.EtiquetteProcessor;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import org.apache.commons.lang3.ArrayUtils;

public class NewEtiquettesActivity extends AScannerActivity implements View.OnClickListener, ClipboardManager.OnPrimaryClipChangedListener {

    private EditText mProductCodeEditText;
    private TextView mEtiquetteQuantiteTextview;
    private TextView mCartonQuantiteTextview;
    private Button mButtonValider;
    private LinearLayout mCartonLayout;
    private LinearLayout mEtiquettesLayout;
    private LinearLayout mActiverButtonLayout;
    private LinearLayout mCodeUnknownLayout;
    /**
     * Incremented once per code whose whitelist result has more than one entry, not by the number
     * of entries.
     */
    private int mCountCarton;
    /**
     * Not reset in setupData, so it starts from the field default of 0.
     */
    private int mCountEtiquettes;
    /**
     * Concatenation of every code accepted while wifi was on, including unknown ones.
     * onPrimaryClipChanged searches it to skip repeats.
     */
    private String mSessionString;
    private EtiquetteProcessor processor;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_etiquettes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String version = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).getString("appairage_ws_version", null);
        processor = new EtiquetteProcessor(this, version);

    }

    @Override
    protected void setupUI() {
        mProductCodeEditText = findViewById(R.id.product_code_edit_text);
        mCodeUnknownLayout = findViewById(R.id.layout_code_unknown);
        mCartonLayout = findViewById(R.id.layout_carton);
        mEtiquettesLayout = findViewById(R.id.layout_etiquettes);
        mCartonQuantiteTextview = findViewById(R.id.txt_carton_quantite);
        mEtiquetteQuantiteTextview = findViewById(R.id.txt_etiquette_quantite);
        mActiverButtonLayout = findViewById(R.id.activer_button_layout);
        mButtonValider = findViewById(R.id.button_valider_etiquettes);
        mButtonValider.setOnClickListener(this);

        mProductCodeEditText.requestFocus();
        // On Done, the keyboard is hidden and the code is processed, and returning true consumes
        // the action. Any other action returns false and falls through to default handling.
        mProductCodeEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onPrimaryClipChanged();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onScannerData(String data, String symbology, DatamatrixContainer container) {
        // detection de pc_edi_text active (et donc scan de code)
        if (mProductCodeEditText != null && mProductCodeEditText.hasFocus()) {
            mProductCodeEditText.setText(data);
            // Firing the Done action sends scanned data through the same listener path as typed
            // input.
            mProductCodeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void onUnexpectedData(String data) {
        // detection de pc_edi_text active (et donc scan de code)
        if (mProductCodeEditText != null && mProductCodeEditText.hasFocus()) {
            mProductCodeEditText.setText(data);
            mProductCodeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }


    @Override
    protected void saveData(Bundle outState) {

    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }

    @Override
    protected void setupData() {
        mSessionString = "";
        mCountCarton = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {

        // The screen closes directly only if neither the carton nor the tag counter has been
        // shown. Scanning only unknown codes therefore still exits without asking.
        if (mCartonLayout.getVisibility() != View.VISIBLE && mEtiquettesLayout.getVisibility() != View.VISIBLE ) {
            finish();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.AjoutEtiquettes_etiquetteAjouterTitle));

            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.AjoutEtiquettes_etiquetteAjouterMsg));

            // Activate sends the collected session on to the confirmation screen, while Quit
            // closes without it.
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.AjoutEtiquettes_activerEtiquette), (dialog, id) -> {
                transmitted();
            });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.AjoutEtiquettes_quitter), (dialog, id) -> {
                finish();
            });

            alertDialogBuilder.create();

            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonValider) {
            transmitted();
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        mCodeUnknownLayout.setVisibility(View.INVISIBLE);
        // A code is skipped when it occurs, case aside, inside the concatenation of the codes
        // entered so far. For example, after "ab1" and "cd2" the string is "ab1cd2", so "1CD" is
        // also skipped. An empty entry always matches and is skipped.
        if (!mSessionString.toLowerCase().contains(mProductCodeEditText.getText().toString().toLowerCase())) {
            // While wifi is off, the code is not added to the session string, so the same code can
            // be entered again once wifi is back.
            if (WifiDialog.isWifiDisabled(this)) {
                WifiDialog.show(this);
            } else {
                // The code is appended before whitelisting, so a code that came back unknown is
                // also skipped if entered again.
                mSessionString += mProductCodeEditText.getText().toString();
                String[] whiteList = processor.whiteListEtiquettes(mProductCodeEditText.getText().toString());
                // ArrayUtils.getLength returns 0 for a null array, so a null result goes to the
                // unknown-code branch. For example, a three-entry result raises the carton counter
                // from 0 to 1.
                if (ArrayUtils.getLength(whiteList) > 1) {
                    mCartonQuantiteTextview.setText(String.valueOf(++mCountCarton));
                    mCartonLayout.setVisibility(View.VISIBLE);
                } else if (ArrayUtils.getLength(whiteList) == 1) {
                    mEtiquetteQuantiteTextview.setText(String.valueOf(++mCountEtiquettes));
                    mEtiquettesLayout.setVisibility(View.VISIBLE);
                } else {
                    mCodeUnknownLayout.setVisibility(View.VISIBLE);
                    // The banner hides itself after 4000 ms, unless the next entry clears it
                    // first.
                    mCodeUnknownLayout.postDelayed(() -> mCodeUnknownLayout.setVisibility(View.INVISIBLE), 4000);
                }
                // The activate button appears after any processed entry, even an unknown one.
                mActiverButtonLayout.setVisibility(View.VISIBLE);
            }
        }

        // Focus is dropped and the field emptied, then focus is requested again 200 ms later,
        // which readies the field for the next scan.
        mProductCodeEditText.clearFocus();
        mProductCodeEditText.setText("");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mProductCodeEditText.requestFocus();
        }, 200);
    }

    /**
     * Finishing here means Back from the confirmation screen does not return to this list.
     */
    private void transmitted() {
        Intent intent = new Intent(this, EtiquettesTransmittedActivity.class);
        intent.putExtra("activity", "Add");
        startActivity(intent);
        finish();
    }
}
