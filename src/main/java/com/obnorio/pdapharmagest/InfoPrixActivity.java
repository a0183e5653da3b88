/*
 * Shows a product's price screen: a header with the product name, an editable code field and a
 * stock button, and a container below that holds the barcode prompt, the camera scanner or the
 * filled price fragment. The product comes from the "EXTRA_REP_INFO_STOCK_PRIX" extra, or from a
 * lookup started by a hardware scan, the scanner fragment, or a result with request code 1. Every
 * lookup goes through downloadProductInfo, which resets the header and passes the result to
 * updateProduct. updateProduct stores the result in mRepInfoPrix, refreshes the header and shows
 * InfoPrixRempliFragment. The stock button forwards the same object to InfoStockActivity and then
 * closes this screen.
 */
package com.obnorio.pdapharmagest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

public class InfoPrixActivity extends AScannerActivity implements BarcodeFragment.OnFragmentInteractionListener, ScannerFragment.OnActivityInteractionListener {

    /**
     * Textview pour le nom du produit..
     */
    private TextView mProductNameTextView;
    /**
     * Bouton pour le stock.
     */
    private Button mStockButton;

    /**
     * Information sur le prix du produit.
     */
    private JsonProductInformation mRepInfoPrix;

    /**
     * EditText code produit.
     */
    private EditText mProductCodeTextView;

    @Override
    protected int getContentView() {
        return R.layout.activity_info_prix;
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }

    @Override
    protected void saveData(Bundle outState) {
    }

    @Override
    protected void setupData() {
        // InfoStockActivity writes the same extra key when it opens this screen, so a product it
        // already looked up is shown here without another request.
        mRepInfoPrix = getIntent().getParcelableExtra("EXTRA_REP_INFO_STOCK_PRIX");

        if (mRepInfoPrix != null) {
            updateUI();
            insertInfoPrixRempliFragment();
        } else {
            // With no product yet, a fragment already in the container is reused; otherwise the
            // barcode prompt is created.
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.info_prix_fragment_container);

            if (fragment == null) {
                fragment = BarcodeFragment.newInstance();
            }
            fragmentManager.beginTransaction().add(R.id.info_prix_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void setupUI() {
        mProductNameTextView = findViewById(R.id.nom_du_produit_text_view);
        mProductCodeTextView = findViewById(R.id.product_code_edit_text);
        // Only the Done action submits the typed code; returning false leaves the event
        // unconsumed, so default editor handling still runs.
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

        mStockButton = findViewById(R.id.info_stock_button);
        mStockButton.setOnClickListener(view -> {

            Bundle extras = new Bundle();
            extras.putParcelable("EXTRA_REP_INFO_STOCK_PRIX", mRepInfoPrix);

            // 84 is the request code given to the launcher; onActivityResult here only acts on
            // request code 1.
            AuthenticationService.launchAuthenticatedActivityWithExtras(this, 84, InfoStockActivity.class, extras);

            // Fermer l'activité au bout de 500 ms
            final InfoPrixActivity ac = this;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(ac::finish, 500);
        });
    }

    /**
     * Mise à jour de l'interface utilisateur avec les informations produit.
     */
    private void updateUI() {
        // Nothing changes when no product is stored, so a null lookup result leaves the
        // placeholders set by downloadProductInfo.
        if (mRepInfoPrix != null) {
            if (mRepInfoPrix.getStocks() != null) {
                // The count is put in front of the units string, e.g. getTotalInStock 12 gives "12
                // " followed by the InfoPrix_unites text.
                mStockButton.setText(String.format("%d " + getResources().getString(R.string.InfoPrix_unites), mRepInfoPrix.getStocks().getTotalInStock()));
                mStockButton.setEnabled(true);
            } else {
                // Without a stock block there is no count to show, so the button is blanked and
                // disabled.
                mStockButton.setText("");
                mStockButton.setEnabled(false);
            }
            mProductNameTextView.setText(mRepInfoPrix.getProductName());
            mProductCodeTextView.setText(mRepInfoPrix.getProductCode());
            // Focus is dropped, then taken back 200 ms later on the main thread with the whole
            // code selected, so the next entry replaces the code instead of appending to it.
            mProductCodeTextView.clearFocus();
            final InfoPrixActivity ac = this;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                ac.mProductCodeTextView.requestFocus();
                ac.mProductCodeTextView.setSelection(0, ac.mProductCodeTextView.getText().toString().length());

            }, 200);
        }
    }

    @Override
    public void onBarcodeClick(View view) {
        // The field is emptied and the prompt is replaced by the camera scanner fragment.
        mProductCodeTextView.setText("");
        FragmentManager fragmentManager = getSupportFragmentManager();
        ScannerFragment fragment = ScannerFragment.newInstance();

        fragmentManager.beginTransaction().replace(R.id.info_prix_fragment_container, fragment).commit();

    }

    /**
     * Remplissage des différents champs disponibles dans le fragment selon la réponse du webservice.
     */
    private void insertInfoPrixRempliFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        InfoPrixRempliFragment fragment = InfoPrixRempliFragment.newInstance(mRepInfoPrix);

        fragmentManager.beginTransaction().replace(R.id.info_prix_fragment_container, fragment).commit();
    }

    /**
     * Récupération d'infos sur le produit.
     *
     * @param param Code-barres ou code produit du produit.
     */
    private void downloadProductInfo(CharSequence param) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        BarcodeFragment fragment = BarcodeFragment.newInstance();

        // The barcode prompt goes back in first, so the previous product's price fragment is not
        // shown while the lookup runs.
        fragmentManager.beginTransaction().replace(R.id.info_prix_fragment_container, fragment).commit();

        // Placeholder texts remain until updateProduct overwrites them with a non-null result.
        mProductNameTextView.setText(getResources().getString(R.string.lbl_aucunProduit));
        mStockButton.setText(getResources().getString(R.string.InfoPrix_stock));
        mStockButton.setEnabled(false);
        mProductCodeTextView.setText(param);
        mProductCodeTextView.clearFocus();
        final InfoPrixActivity ac = this;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            ac.mProductCodeTextView.requestFocus();
            ac.mProductCodeTextView.setSelection(0, ac.mProductCodeTextView.getText().toString().length());
        }, 200);

        // A null code, e.g. a result without an EXTRA_BARCODE extra, keeps the placeholders and
        // sends no request.
        if (param != null) {
            // With server 1, updateProduct is handed to executeForAllMatches as a callback; any
            // other value, including the default 0, passes execute's return value straight to
            // updateProduct.
            if (mSharedPreferences.getInt("serveur_selected", 0) == 1) {
                ProductInformationService.executeForAllMatches(this, param.toString(), true, this::updateProduct);
            } else {
                updateProduct(ProductInformationService.execute(this, param.toString(), true));
            }
        }
    }

    /**
     * Every lookup ends here; a null result still replaces the container with a price fragment,
     * which then shows no product and a disabled tick box.
     */
    private void updateProduct(JsonProductInformation result) {
        mRepInfoPrix = result;

        updateUI();
        insertInfoPrixRempliFragment();
    }

    @Override
    public void finishedScanningBarcode(String text) {
        // Emptied first; downloadProductInfo then writes the scanned text back into the field.
        mProductCodeTextView.setText("");
        downloadProductInfo(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results are left to the base class call above.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String barcode = data.getStringExtra("EXTRA_BARCODE");

            mProductCodeTextView.setText("");
            downloadProductInfo(barcode);
        }
    }


    @Override
    public void onScannerData(String devId, String barcode, DatamatrixContainer datamatrixContainer) {
        // The base class handles the scan first; only the raw barcode is then looked up, and the
        // datamatrix container is not used here.
        super.onScannerData(devId, barcode, datamatrixContainer);
        downloadProductInfo(barcode);
    }
}
