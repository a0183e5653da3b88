/*
 * Runs the supplier-return entry screen. A product code can come from the scanner, from the code
 * field's Done action or from an activity result with request code 1. downloadProductInfo looks
 * the code up, stores the result in mRepInfoStock, and updateUI redraws the form from that field.
 * Entering a quantity and pressing Enter sends the code and quantity through
 * RetourFournisseurService.executeProduits, then clears the form. The finish button calls
 * executeFinSaisie and, on success, returns to MainActivity. onCreate either shows a product
 * passed in the intent or adds a BarcodeFragment, and then always calls executePda.
 */
package com.obnorio.pdapharmagest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.officentral.rest.RetourFournisseurService;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

public class RetourFournisseurActivity extends AScannerActivity implements BarcodeFragment.OnFragmentInteractionListener {

    /**
     * Product details currently shown, taken from the intent extra or from the last lookup;
     * updateUI treats null as no product and blanks the code field.
     */
    private JsonProductInformation mRepInfoStock;
    private TextView mProductNameTextView;
    /**
     * Despite its name, this is the editable product code field; it starts focused and its Done
     * action submits the typed code.
     */
    private EditText mProductCodeTextView;
    private TextView mProductQuantityTextView;
    private EditText mProductQuantityEditText;
    private ViewGroup mFinSaisieButton;


    @Override
    protected int getContentView() {
        return R.layout.activity_retour_fournisseur;
    }

    @Override
    protected void setupData()
    {

    }

    @Override
    protected void saveData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void restoreData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A caller may pass product details it has already fetched under this key; they are drawn
        // directly and no barcode fragment is added.
        mRepInfoStock = (JsonProductInformation) getIntent().getSerializableExtra("EXTRA_REP_INFO_STOCK_PRIX");

        if (mRepInfoStock != null)
        {
            updateUI();
        }
        else
        {
            // Adds a BarcodeFragment only when the container is empty, so a fragment that the
            // FragmentManager restores after recreation is not added twice.
            FragmentManager fm = getSupportFragmentManager();
            Fragment barcodeFragment = fm.findFragmentById(R.id.info_prix_fragment_container);

            if (barcodeFragment == null)
            {
                barcodeFragment = BarcodeFragment.newInstance();
                fm.beginTransaction().add(R.id.info_prix_fragment_container, barcodeFragment).commit();
            }

        }

        // Called on every creation, whichever branch ran above.
        RetourFournisseurService.executePda(this);
    }

    @Override
    protected void setupUI()
    {
        mProductNameTextView = findViewById(R.id.nom_du_produit_text_view);
        mProductCodeTextView = findViewById(R.id.product_code_edit_text);
        mProductCodeTextView.requestFocus();
        mProductQuantityTextView = findViewById(R.id.qte_text_view);
        mProductQuantityEditText = findViewById(R.id.qte_edit_text);
        mFinSaisieButton = findViewById(R.id.fin_saisie_button);

        // When the service reports success, opens MainActivity and finishes this screen.
        mFinSaisieButton.setOnClickListener((view) -> {
            RetourFournisseurService.executeFinSaisie(RetourFournisseurActivity.this, new HttpTask.TaskCallback() {
                @Override
                public void onTaskSuccess(Result result)
                {
                    Intent mainActivityIntent = new Intent(RetourFournisseurActivity.this, MainActivity.class);
                    startActivity(mainActivityIntent);
                    finish();
                }
            });
        });

        // On Done, hides the keyboard and passes the typed code to the scanner manager's broadcast
        // receiver with false as the second argument; returning false leaves the action
        // unconsumed.
        mProductCodeTextView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                hideKeyboard();
                scannerManager.getBroadcastReceiver().sendData(mProductCodeTextView.getText().toString(), false);
            }
            return false;
        });

        // Enter on the quantity field hides the keyboard, parses the quantity and posts it
        // together with the current code; every branch returns false, so the key event is never
        // consumed.
        mProductQuantityEditText.setOnKeyListener((view, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
            {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                int quantity;
                // A non-integer entry such as "" or "3a" throws here and nothing is sent, while
                // "12" parses to 12 and "-5" to -5, and both of those are sent.
                try
                {
                    quantity = Integer.parseInt(mProductQuantityEditText.getText().toString());
                }
                catch (NumberFormatException e)
                {
                    return false;
                }

                RetourFournisseurService.executeProduits(RetourFournisseurActivity.this, mProductCodeTextView.getText().toString(), quantity, new HttpTask.TaskCallback() {
                    @Override
                    public void onTaskSuccess(Result result)
                    {
                        // On success the form is reset for the next product, and the quantity
                        // fields become INVISIBLE, keeping their layout space, whereas updateUI
                        // hides them with GONE.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.RetourFournisseur_dataSent), Toast.LENGTH_LONG).show();
                        clearUI();
                        mProductQuantityEditText.setVisibility(View.INVISIBLE);
                        mProductQuantityTextView.setVisibility(View.INVISIBLE);
                    }
                });
            }
            return false;

        });

    }

    @Override
    public void onScannerData(String aFlasherId, String aScannedData, DatamatrixContainer aScannedDatamatrix)
    {
        // Lets the base class handle the scan first, then looks up the scanned code.
        super.onScannerData(aFlasherId, aScannedData, aScannedDatamatrix);

        downloadProductInfo(aScannedData);
    }

    @Override
    public void onBarcodeClick(View aView)
    {

    }

    private void clearUI()
    {
        mProductNameTextView.setText(getResources().getString(R.string.lbl_aucunProduit));
        mProductQuantityEditText.setText("");
        mProductCodeTextView.setText("");
    }

    /**
     * Redraws the form from mRepInfoStock. The quantity fields start hidden and are shown,
     * emptied, only when the product name is non-empty, so a lookup that returns a blank name
     * leaves nothing to enter. The finish button is made visible once any product is present.
     */
    private void updateUI()
    {
        mProductQuantityEditText.setVisibility(View.GONE);
        mProductQuantityTextView.setVisibility(View.GONE);

        if (mRepInfoStock != null)
        {
            mProductNameTextView.setText(mRepInfoStock.getProductName());
            if(!mRepInfoStock.getProductName().isEmpty())
            {
                mProductQuantityEditText.setVisibility(View.VISIBLE);
                mProductQuantityEditText.setText("");
                mProductQuantityTextView.setVisibility(View.VISIBLE);
            }
            if(mFinSaisieButton.getVisibility() == View.INVISIBLE || mFinSaisieButton.getVisibility() == View.GONE)
            {
                mFinSaisieButton.setVisibility(View.VISIBLE);
            }
            mProductCodeTextView.setText(mRepInfoStock.getProductCode());

            mProductCodeTextView.clearFocus();

            // Focus is cleared, then restored 200 ms later on the main thread with the whole code
            // selected, so the next typed code overwrites it.
            int SPLASH_TIME_OUT = 200;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mProductCodeTextView.requestFocus();
                mProductCodeTextView.setSelection(0, mProductCodeTextView.getText().toString().length());
            }, SPLASH_TIME_OUT);
        }
        else
        {
            mProductCodeTextView.setText("");
        }
    }

    /**
     * Each lookup swaps in a fresh BarcodeFragment, shows the code with the no-product label, then
     * replaces mRepInfoStock with the service result before redrawing; the previous product is
     * dropped whatever the lookup returns.
     */
    private void downloadProductInfo(CharSequence aProductCode)
    {
        FragmentManager fm = getSupportFragmentManager();
        Fragment barcodeFragment = BarcodeFragment.newInstance();
        fm.beginTransaction().replace(R.id.info_prix_fragment_container, barcodeFragment).commit();

        mProductNameTextView.setText(getResources().getString(R.string.lbl_aucunProduit));
        mProductCodeTextView.setText(aProductCode);
        mProductCodeTextView.clearFocus();

        int SPLASH_TIME_OUT = 200;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mProductCodeTextView.requestFocus();
            mProductCodeTextView.setSelection(0, mProductCodeTextView.getText().toString().length());
        }, SPLASH_TIME_OUT);

        // updateUI runs right after with whatever this returns, so a null result blanks the code
        // field and hides the quantity fields.
        mRepInfoStock = ProductInformationService.execute(this, aProductCode.toString(), true);

        updateUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK and non-null data is handled; the barcode comes from
        // the EXTRA_BARCODE string extra and goes through the same lookup as a scan.
        if (requestCode == 1)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (data != null)
                {
                    String barcode = data.getStringExtra("EXTRA_BARCODE");

                    mProductCodeTextView.setText("");
                    downloadProductInfo(barcode);
                }
            }
        }
    }
}
