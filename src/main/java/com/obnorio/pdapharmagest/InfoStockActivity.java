/*
 * Shows a product's stock screen, the counterpart of the price screen. The header holds the
 * product name, the code field and a price button, and the container below holds the barcode
 * prompt, the camera scanner or InfoStockRempliFragment. The product comes from the
 * "EXTRA_REP_INFO_STOCK_PRIX" extra, or from a lookup started by a hardware scan, the scanner
 * fragment, or a result with request code 1. downloadProductInfo resets the header and hands the
 * result to updateProduct, which stores it, refreshes the header and shows the filled fragment.
 * The price button closes this screen and opens InfoPrixActivity with the same product.
 */
package com.obnorio.pdapharmagest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.math.BigDecimal;
import java.util.Locale;

public class InfoStockActivity extends AScannerActivity
        implements BarcodeFragment.OnFragmentInteractionListener,
        InfoStockRempliFragment.OnFragmentInteractionListener,
        ScannerFragment.OnActivityInteractionListener,
        View.OnClickListener {

    /**
     * Textview pour le nom du produit.
     */
    private TextView mProductNameTextView;

    /**
     * EditText pour le code produit.
     */
    private EditText mProductCodeTextView;

    /**
     * Bouton pour le prix du produit.
     */
    private Button mPrixButton;

    /**
     * The product on screen; it stays null until an extra or a lookup supplies one, and is
     * forwarded unchanged to the price screen.
     */
    private JsonProductInformation mRepInfoStock;

    @Override
    protected int getContentView() {
        return R.layout.activity_info_stock;
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) { }

    @Override
    protected void saveData(Bundle outState) { }

    @Override
    protected void setupData() {
        // Same key as InfoPrixActivity uses, so either screen can open the other with the product
        // already loaded.
        mRepInfoStock = getIntent().getParcelableExtra("EXTRA_REP_INFO_STOCK_PRIX");

        if (mRepInfoStock != null) {
            updateUI();
            insertInfoStockRempliFragment();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment already in the container is reused; otherwise the barcode prompt is
            // created.
            Fragment fragment = fragmentManager.findFragmentById(R.id.info_stock_fragment_container);

            if (fragment == null) {
                fragment = BarcodeFragment.newInstance();
            }

            fragmentManager.beginTransaction().replace(R.id.info_stock_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void setupUI() {
        mPrixButton = findViewById(R.id.info_prix_button);
        // The activity itself handles the click; see onClick.
        mPrixButton.setOnClickListener(this);

        mProductCodeTextView = findViewById(R.id.product_code_edit_text);
        mProductCodeTextView.setOnEditorActionListener((arg0, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();

                // The typed code is fed to the scanner manager's broadcast receiver instead of
                // calling downloadProductInfo directly.
                scannerManager.getBroadcastReceiver().sendData(mProductCodeTextView.getText().toString(), false);
            }

            return false;
        });
        mProductCodeTextView.requestFocus();

        mProductNameTextView = findViewById(R.id.nom_du_produit_text_view);
    }

    private void updateUI() {
        // Unlike the price screen, a null product also updates the header: all three views are
        // blanked, and the refocus below still runs.
        if (mRepInfoStock != null) {
            BigDecimal publicPrice = mRepInfoStock.getPublicPrice();
            boolean afficherHonorairesVenteDirecte =
                    mSharedPreferences.getInt("HONORAIRES_VENTE_DIRECTE", 1) == 1;
            // Fees are added only when the honorary price is not equal to BigDecimal.ZERO (equals
            // also compares scale) and the preference is 1, its default; e.g. a zero fee keeps the
            // public price.
            if (!mRepInfoStock.getHonoraryPrice().equals(BigDecimal.ZERO) && afficherHonorairesVenteDirecte) {
                publicPrice = mRepInfoStock.getPriceWithHonorary();
            }

            // Two decimals and a euro sign in the default locale, e.g. 12.5 shows as "12.50 €" in
            // an English locale and as "12,50 €" in a French one.
            mPrixButton.setText(String.format(Locale.getDefault(), "%.2f €",
                    publicPrice));
            mPrixButton.setEnabled(true);
            mProductNameTextView.setText(mRepInfoStock.getProductName());
            mProductCodeTextView.setText(mRepInfoStock.getProductCode());
        } else {
            mPrixButton.setText("");
            mProductNameTextView.setText("");
            mProductCodeTextView.setText("");
        }

        // The field regains focus after 200 ms with its whole text selected, so the next entry
        // replaces it.
        mProductCodeTextView.clearFocus();
        final InfoStockActivity ac = this;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            ac.mProductCodeTextView.requestFocus();
            ac.mProductCodeTextView.setSelection(0, ac.mProductCodeTextView.getText().toString().length());

        }, 200);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putString("test", "test");
    }

    @Override
    public void onBarcodeClick(View view) {
        // The field is emptied and the prompt is replaced by the camera scanner fragment.
        mProductCodeTextView.setText("");
        FragmentManager fragmentManager = getSupportFragmentManager();
        ScannerFragment fragment = ScannerFragment.newInstance();

        fragmentManager.beginTransaction().replace(R.id.info_stock_fragment_container, fragment).commit();
    }

    /**
     * Mettre en place les informations remplies.
     */
    private void insertInfoStockRempliFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Unlike the price fragment, this fragment is also given the header's code field along
        // with the product.
        InfoStockRempliFragment fragment = InfoStockRempliFragment.newInstance(mRepInfoStock, mProductCodeTextView);

        fragmentManager.beginTransaction().replace(R.id.info_stock_fragment_container, fragment).commit();

        // The toast appears only for a non-null product whose stock management flag is false; a
        // null result still replaces the fragment but shows no toast.
        if (mRepInfoStock != null && !mRepInfoStock.isStockManagement()) {
            Toast.makeText(this, R.string.product_not_in_gs, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Récupération d'infos sur le produit.
     *
     * @param param Code-barres ou code produit du produit.
     */
    private void downloadProductInfo(CharSequence param) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        BarcodeFragment fragment = BarcodeFragment.newInstance();

        // The barcode prompt goes back in first, so the old stock fragment is not shown while the
        // lookup runs; the header keeps placeholders until updateProduct runs.
        fragmentManager.beginTransaction().replace(R.id.info_stock_fragment_container, fragment).commit();

        mProductNameTextView.setText(getResources().getString(R.string.lbl_aucunProduit));
        mPrixButton.setText(getResources().getString(R.string.InfoStock_prix));
        mPrixButton.setEnabled(false);
        mProductCodeTextView.setText(param);
        mProductCodeTextView.clearFocus();
        final InfoStockActivity ac = this;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            ac.mProductCodeTextView.requestFocus();
            ac.mProductCodeTextView.setSelection(0, ac.mProductCodeTextView.getText().toString().length());

        }, 200);

        // A null code sends no request. With server 1, updateProduct is a callback of
        // executeForAllMatches; with any other value, execute's return value is passed straight to
        // it.
        if (param != null) {
            if (mSharedPreferences.getInt("serveur_selected", 0) == 1) {
                ProductInformationService.executeForAllMatches(this, param.toString(), true, this::updateProduct);
            } else {
                updateProduct(ProductInformationService.execute(this, param.toString(), true));
            }
        }
    }

    /**
     * Every lookup ends here, including a null result, which blanks the header and still shows a
     * stock fragment.
     */
    private void updateProduct(JsonProductInformation result) {
        mRepInfoStock = result;

        updateUI();
        insertInfoStockRempliFragment();
    }

    @Override
    public View getFocusableControl() {
        return mPrixButton;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String barcode = data.getStringExtra("EXTRA_BARCODE");

            mProductCodeTextView.setText("");
            downloadProductInfo(barcode);
        }
    }

    @Override
    public void finishedScanningBarcode(String text) {
        mProductCodeTextView.setText("");
        downloadProductInfo(text);
    }

    @Override
    public void onClick(View v) {
        if (v == mPrixButton) {
            // The rest of this method still runs after finish, so the price screen is started. If
            // the product is null, that screen falls back to its barcode prompt.
            finish();

            Intent intent = new Intent(this, InfoPrixActivity.class);
            intent.putExtra("EXTRA_REP_INFO_STOCK_PRIX", mRepInfoStock);
            startActivity(intent);
        }
    }

    @Override
    public void onScannerData(String devId, String barcode, DatamatrixContainer datamatrixContainer) {
        // The base class handles the scan first; then only the raw barcode is used, and the
        // datamatrix container is ignored.
        super.onScannerData(devId, barcode, datamatrixContainer);

        // Récupérer les infos sur le stock à la fin du scan du code barre, etc.
        downloadProductInfo(barcode);
    }
}
