/*
 * Activity that takes a label code, typed or scanned into a text field, fetches that label's
 * description as XML from a REST endpoint, and then opens a screen for the label's size. Scanner
 * callbacks write into the field and fire its Done action. Done hides the keyboard and calls
 * onPrimaryClipChanged, which passes any non-empty text to insertEtiquetteInfo. That method starts
 * an HttpTask, adds the code to the label list fragment and puts focus back on the field. The task
 * callbacks either store label data in the "obnorio_prefs" SharedPreferences and replace this
 * activity, or show a toast and restart this activity.
 */
package com.obnorio.pdapharmagest;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnorio.pdapharmagest.classes.Etiquette;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.utils.GlobalVariables;
import com.obnorio.pdapharmagest.utils.NavigationUtils;
import com.obnorio.pdapharmagest.utils.StaticFunctions;
import com.obnorio.pdapharmagest.utils.XmlUtils;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;
import com.obnorio.pdapharmagest.utils.handlers.EtiquettesXMLHandler;

import java.util.ArrayList;

public class AppairageActivityEtiquette extends AScannerActivity implements BarcodeFragment.OnFragmentInteractionListener, ClipboardManager.OnPrimaryClipChangedListener,
        ScannerFragment.OnActivityInteractionListener, EtiquetteFragmentEtiq.OnFragmentInteractionListener,
        EtiquettesListFragment.OnListFragmentInteractionListener, View.OnClickListener, HttpTask.TaskCallback {

    /**
     * Compared with the parsed size in onTaskSuccess: the value "S" opens the XS screen.
     */
    private static final String XS = "S";

    /**
     * A parsed size of "XL" opens the XL screen, after the product list has been stored.
     */
    private static final String XL = "XL";

    private TextView mEtiquettesTextView;

    private ViewGroup mAppairerButton;

    private EditText mEtiquetteCodeTextView;

    private SharedPreferences mSharedPreferences;

    /**
     * Web service version read from the "appairage_ws_version" preference and inserted into the
     * label URL path.
     */
    private String mVersion;

    private Etiquette mEtiquette;

    /**
     * Filled from the parsed label in onTaskSuccess; only the id and, for XL, the maximum product
     * count are passed on through preferences.
     */
    private String mIdEtiquette, mBatterie, mTaille, mMaxProduits;

    /**
     * Stays null until the first barcode result in onActivityResult, which uses it to accept only
     * one product lookup.
     */
    private JsonProductInformation mRepInfo;

    private String mCodeProduit;

    /**
     * Kept so that each new label request first cancels the one still running.
     */
    private HttpTask mHttpTask;

    @Override
    protected int getContentView() {
        return R.layout.activity_appairage_etiquette;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        mVersion = mSharedPreferences.getString("appairage_ws_version", null);

        mSharedPreferences.edit().putString("", "AppairageActivityEtiquette").apply();

        mRepInfo = null;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_etiquette_container);
        Fragment etiquettesFragment = fragmentManager.findFragmentById(R.id.fragment_etiquettes_etiq);

        // After recreation the FragmentManager restores existing fragments, so each one is added
        // only when its container is empty, which avoids stacking duplicates.
        if (fragment == null) {
            BarcodeFragment barcodeFragment = BarcodeFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fragment_etiquette_container, barcodeFragment).commit();
        }
        
        if (etiquettesFragment == null) {
            fragment = EtiquetteFragmentEtiq.newInstance();
            fragmentManager.beginTransaction().add(R.id.fragment_etiquettes_etiq, fragment).commit();
        }

        mCodeProduit = "";

        // Clears the shared global label list, so each opening of this screen starts with no
        // labels.
        GlobalVariables.getInstance().resetAllEtiquettesList();

    }

    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    protected void setupUI() {
        mEtiquetteCodeTextView = findViewById(R.id.etiquette_code_text_view_etiq);
        // Focus is requested after a 200 ms delay; the scanner callbacks write into the field only
        // while it has focus.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = () -> mEtiquetteCodeTextView.requestFocus();
        handler.postDelayed(runnable, 200);
        // Done is the single trigger for a lookup, whether it comes from the keyboard or from the
        // scanner callbacks below; returning true consumes the action.
        mEtiquetteCodeTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onPrimaryClipChanged();
                return true;
            }
            return false;
        });

        mAppairerButton = findViewById(R.id.appairer_button);
        mAppairerButton.setOnClickListener(this);

        mEtiquettesTextView = findViewById(R.id.etiquettes_text_view);
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void saveData(Bundle saveData) {

    }

    @Override
    protected void restoreData(Bundle restoreData) {

    }

    @Override
    public void onScannerData(String symbology, String text, DatamatrixContainer container) {
        // Scanned text replaces the field only when the field is focused, then Done is fired in
        // code so the editor listener runs the same path as manual entry.
        if (mEtiquetteCodeTextView != null && mEtiquetteCodeTextView.hasFocus()) {
            mEtiquetteCodeTextView.setText(text);
            mEtiquetteCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void onUnexpectedData(String data) {
        if (mEtiquetteCodeTextView != null && mEtiquetteCodeTextView.hasFocus()) {
            mEtiquetteCodeTextView.setText(data);
            mEtiquetteCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistableState) {
        super.onSaveInstanceState(outState, outPersistableState);
        outState.putString("test", "test");

    }

    @Override
    public void finishedScanningBarcode(String text) {
    }

    @Override
    public void onEtiquetteClick(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ScannerFragment scannerFragment = ScannerFragment.newInstance();
        fragmentManager.beginTransaction().replace(R.id.fragment_etiquettes_etiq, scannerFragment).commit();
    }

    @Override
    public void onBarcodeClick(View view) {
    }

    /**
     * Shows the product details from mRepInfo in the upper container and resets the label area to
     * an empty label fragment.
     */
    private void insertInfoAppairageProduitFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = AppairageProduitFragment.newInstance(mRepInfo);
        fragmentManager.beginTransaction().replace(R.id.fragment_etiquette_container, fragment).commit();
        fragment = EtiquetteFragmentEtiq.newInstance();
        fragmentManager.beginTransaction().replace(R.id.fragment_etiquettes_etiq, fragment).commit();
    }

    private void insertEtiquetteInfo(String etiquetteCode) {
        HttpTask.cancel(mHttpTask);
        // Builds a path such as "/offitag/rest/<version>/etiquettes/<code>", where the code is the
        // scanned text after StaticFunctions.clearScannedText.
        String url = new RestUtils.UrlBuilder(mSharedPreferences).addPath("/offitag/rest/%s/etiquettes/%s",
                mVersion, StaticFunctions.clearScannedText(etiquetteCode)).build();

        // Requests XML while showing a progress dialog; the result arrives in onTaskSuccess or
        // onTaskError on this activity.
        mHttpTask = new HttpTask("AppairageActivityEtiquette", this, RestUtils.HttpMethod.GET, url)
                .setProgressDialog()
                .setAccept("application/xml");

        mHttpTask.runAsyncTask(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment etiquettesFragment = fragmentManager.findFragmentById(R.id.fragment_etiquettes_etiq);

        // The first code replaces the empty label fragment with a list that starts with this code;
        // later codes are appended to the list fragment already shown.
        if (etiquettesFragment.getClass() != EtiquettesListFragment.class) {
            ArrayList<String> etiquettesList = new ArrayList<>();
            etiquettesList.add(etiquetteCode);
            EtiquettesListFragment etiquettesListFragment = EtiquettesListFragment.newInstance(etiquettesList);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_etiquettes_etiq, etiquettesListFragment).commit();
        } else {
            ((EtiquettesListFragment)etiquettesFragment).insertEtiquette(etiquetteCode);
        }
        // The field is cleared and loses focus, then focus comes back after 200 ms so the next
        // scan lands in an empty field.
        mEtiquetteCodeTextView.clearFocus();
        mEtiquetteCodeTextView.setText("");
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = () -> mEtiquetteCodeTextView.requestFocus();
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onTaskSuccess(Result result) {
        // Parses the response body into an Etiquette through the SAX-style handler; every field
        // below is read from that result.
        EtiquettesXMLHandler etiquettesXMLHandler = new EtiquettesXMLHandler();
        XmlUtils.handleXml(etiquettesXMLHandler, result.getDataString());

        mEtiquette = etiquettesXMLHandler.getEtiquette();
        mIdEtiquette = etiquettesXMLHandler.getEtiquette().getIdEtiquette();
        mBatterie = etiquettesXMLHandler.getEtiquette().getBatterie();
        mTaille = etiquettesXMLHandler.getEtiquette().getTaille();
        mMaxProduits = etiquettesXMLHandler.getEtiquette().getMaxProduits();

        //ON réenregistre la liste des produit dans le bon ordre (trié par positions croissantes)
        ArrayList<String> listProduits = etiquettesXMLHandler.getEtiquette().getListProduits();
        ArrayList<String> listPositions = etiquettesXMLHandler.getEtiquette().getPositionProduit();
        // Products are stored in ascending position order, joined by ";".
        String listProduitString = getListProduitString(listProduits, listPositions);

        // For XL the id, maximum product count and ordered product list are saved before the XL
        // screen replaces this one; any size other than "XL" or "S" leaves the user on this
        // screen.
        if (mTaille.equals(XL)){
            mSharedPreferences.edit().putString("id_etiquette", mIdEtiquette).apply();
            mSharedPreferences.edit().putString("max_produits", mMaxProduits).apply();
            mSharedPreferences.edit().putString("list_produits", listProduitString).apply();
            NavigationUtils.replaceActivity(this, AppairageActivityEtiquetteXL.class);

        } else if (mTaille.equals(XS)){
            mSharedPreferences.edit().putString("id_etiquette", mIdEtiquette).apply();
            NavigationUtils.replaceActivity(this, AppairageActivityEtiquetteXS.class);

        }
    }

    @Override
    public void onTaskError(Result result) {
        // The toast stays visible for 2.5 seconds, then this activity is replaced by a fresh copy
        // of itself, which resets the fields and fragments.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurAppairageIdEtiquette), Toast.LENGTH_LONG).show();
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = () -> NavigationUtils.replaceActivity(this, AppairageActivityEtiquette.class);
        handler.postDelayed(runnable, 2500);
    }

    /**
     * Walks positions 1 to n, where n is the number of positions, finds the index of each
     * position's string in listePositions and takes the product at that index. For example,
     * products [A,B,C] with positions ["2","3","1"] give "C;A;B;". Every entry ends with ";",
     * empty lists give "", and a missing position number makes indexOf return -1, so get throws.
     */
    public String getListProduitString(ArrayList<String> listeProduits, ArrayList<String> listePositions){
        StringBuilder listeProduitsString = new StringBuilder();
        ArrayList<String> listeProduitSorted = new ArrayList<>();

        for (int i = 1; i < listePositions.size()+1; i++) {
            listeProduitSorted.add(listeProduits.get(listePositions.indexOf(Integer.toString(i))));
        }

        for (String codeCIP : listeProduitSorted){
            listeProduitsString.append(codeCIP).append(";");
        }

        return listeProduitsString.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles request code 1 with RESULT_OK and the barcode string in "EXTRA_BARCODE".
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null)  {
                    String result = data.getStringExtra("EXTRA_BARCODE");
                    // Only the first result triggers a product lookup; once mRepInfo is set, later
                    // results are only logged.
                    if (mRepInfo == null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Fragment fragment = BarcodeFragment.newInstance();
                        fragmentManager.beginTransaction().replace(R.id.fragment_etiquette_container, fragment).commit();
                        // The return value is used at once to read the product code and to build
                        // the product fragment.
                        mRepInfo = ProductInformationService.execute(this, result, true);
                        mCodeProduit = mRepInfo.getProductCode();
                        insertInfoAppairageProduitFragment();
                    } else {
                        Log.e(getClass().getSimpleName(), "etiquette: " + result);
                    }
                }
            }
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Used as the Done handler, and does nothing when the field is empty.
        if (mEtiquetteCodeTextView.getText().length() > 0) {
            insertEtiquetteInfo(mEtiquetteCodeTextView.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void notifyEtiquettesListEmpty() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_etiquettes_etiq);

        if (fragment != null) {
            fragment = EtiquetteFragmentEtiq.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_etiquettes_etiq, fragment).commit();
        }
        mAppairerButton.setVisibility(View.VISIBLE);

    }

    /**
     * Ferme l'activité sur "Retour"
     */
    @Override
    public void onBackPressed() {
        // Ends this activity directly instead of running the default back handling.
        finish();
    }

}
