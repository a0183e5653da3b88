/*
 * Pairs one product with one or more labels ("etiquettes"), entered through two text fields that
 * accept scanner data or keyboard input. Submitting either field goes through
 * onPrimaryClipChanged. While product is null it decodes the product field, looks the product up,
 * and switches the form to the label step. After that, each label is handled one of two ways. In
 * single mode it is sent at once by a GET association request. In multi mode labels are collected
 * in an EtiquettesListFragment, preloaded from the server, and sent together as an XML PUT by the
 * pair button. Success in either mode replaces this activity with AppairageTransmittedActivity.
 */
package com.obnorio.pdapharmagest;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnorio.pdapharmagest.classes.Etiquette;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.scanner.AScannerReceiver;
import com.obnorio.pdapharmagest.utils.GlobalVariables;
import com.obnorio.pdapharmagest.utils.NavigationUtils;
import com.obnorio.pdapharmagest.utils.StaticFunctions;
import com.obnorio.pdapharmagest.utils.XmlUtils;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;
import com.obnorio.pdapharmagest.utils.handlers.EtiquettesXMLHandler;

import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class AppairageActivity extends AScannerActivity implements BarcodeFragment.OnFragmentInteractionListener,
        ClipboardManager.OnPrimaryClipChangedListener, EtiquetteFragment.OnFragmentInteractionListener,
        EtiquettesListFragment.OnListFragmentInteractionListener, View.OnClickListener,
        ScannerFragment.OnActivityInteractionListener {

    private EditText mProductCodeTextView;
    private EditText mEtiquetteCodeTextView;
    private ViewGroup mAppairerButton;
    private TextView mProduitTextView;
    private TextView mEtiquettesTextView;
    /**
     * Product id as text, empty until a product is found; it is inserted into every association
     * URL.
     */
    private String mCodeProduit;
    private SwitchCompat mMultiEtiquettesSwitch;
    /**
     * Label being paired in single mode; the GET success callback reads this field rather than its
     * own argument.
     */
    private String mEtiquettes;
    /**
     * Null marks the product step; onPrimaryClipChanged, onBarcodeClick and onActivityResult all
     * branch on it.
     */
    private JsonProductInformation product;
    /**
     * Each request kind keeps its own task so that starting a new one cancels the previous one of
     * the same kind.
     */
    private HttpTask mHttpGet;
    private HttpTask mHttpTask;
    private HttpTask mHttpPut;
    private SharedPreferences mSharedPreferences;
    /**
     * Web service version from preferences, inserted as the first path segment of every REST URL
     * below.
     */
    private String mVersion;

    @Override
    protected int getContentView() {
        return R.layout.activity_appairage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        mVersion = mSharedPreferences.getString("appairage_ws_version", null);
        product = null;
        // Fragments are added only when their container is empty, so a recreated activity keeps
        // its restored fragments instead of stacking new ones.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentPlaceHolder = fm.findFragmentById(R.id.fragment_etiquette_container);
        Fragment fragmentPlaceHolder2 = fm.findFragmentById(R.id.fragment_etiquettes);
        if (fragmentPlaceHolder == null) {
            fragmentPlaceHolder = BarcodeFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.fragment_etiquette_container, fragmentPlaceHolder)
                    .commit();
        }
        if (fragmentPlaceHolder2 == null) {
            fragmentPlaceHolder2 = EtiquetteFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.fragment_etiquettes, fragmentPlaceHolder2)
                    .commit();
        }
        mCodeProduit = "";
        // Clears the shared label list in GlobalVariables that fillEtiquettesList later reads.
        GlobalVariables.getInstance().resetAllEtiquettesList();
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupUI() {
        mProductCodeTextView = findViewById(R.id.product_code_edit_text);
        // Done hides the keyboard and hands off to onPrimaryClipChanged, which picks the product
        // or label path from the current state.
        mProductCodeTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onPrimaryClipChanged();
                return true;
            }
            return false;
        });
        mEtiquetteCodeTextView = (EditText) findViewById(R.id.etiquette_code_text_view);
        mEtiquetteCodeTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onPrimaryClipChanged();
                return true;
            }
            return false;
        });
        mAppairerButton = findViewById(R.id.appairer_button);
        mAppairerButton.setOnClickListener(this);

        //Handling multiple etiquettes mode
        mMultiEtiquettesSwitch = findViewById(R.id.multi_etiquettes_switch);
        // In multi mode the pair button is shown so the collected list can be sent; in single mode
        // labels are sent one by one, so it is hidden.
        if (mMultiEtiquettesSwitch != null) {
            mMultiEtiquettesSwitch.setOnCheckedChangeListener((buttonView,
                                                               isChecked) -> {
                if (mMultiEtiquettesSwitch.isChecked()) {
                    mAppairerButton.setVisibility(View.VISIBLE);
                } else {
                    mAppairerButton.setVisibility(View.GONE);
                }
            });
        }

        //Form mode
        mProduitTextView = (TextView) findViewById(R.id.produit_text_view);
        // The initial form highlights the product field in red bold and disables the label field;
        // insertInfoAppairageProduitFragment reverses both.
        mEtiquettesTextView = (TextView) findViewById(R.id.etiquettes_text_view);
        mProduitTextView.setTextColor(Color.RED);
        mProduitTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mProductCodeTextView.setEnabled(true);
        mProductCodeTextView.requestFocus();
        mEtiquettesTextView.setTextColor(Color.GRAY);
        mEtiquettesTextView.setTypeface(Typeface.DEFAULT);
        mEtiquetteCodeTextView.setEnabled(false);
    }

    @Override
    protected void restoreData(Bundle state) {
    }

    @Override
    protected void saveData(Bundle state) {
    }

    @Override
    public void onScannerData(String codeType, String dataString, DatamatrixContainer container) {
        // Scanned data goes to the label field only when it has focus, otherwise to the product
        // field. onEditorAction then triggers the same Done path as keyboard entry.
        if (mEtiquetteCodeTextView != null && mEtiquetteCodeTextView.hasFocus()) {
            mEtiquetteCodeTextView.setText(dataString);
            mEtiquetteCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            mProductCodeTextView.setText(dataString);
            mProductCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void onUnexpectedData(String dataString) {
        // Data the scanner could not parse is still accepted as a label when the label field is
        // focused; otherwise the parent class handles it.
        if (mEtiquetteCodeTextView != null && mEtiquetteCodeTextView.hasFocus()) {
            mEtiquetteCodeTextView.setText(dataString);
            mEtiquetteCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            super.onUnexpectedData(dataString);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("test", "test");
    }

    @Override
    public void finishedScanningBarcode(String barcode) {
    }

    @Override
    public void onBarcodeClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = ScannerFragment.newInstance();
        // The scanner fragment opens only during the product step; once a product is set, the
        // container holds its details instead.
        if (product == null) fm.beginTransaction().replace(R.id.fragment_etiquette_container, fragment).commit();
    }

    @Override
    public void onEtiquetteClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = ScannerFragment.newInstance();
        fm.beginTransaction().replace(R.id.fragment_etiquettes, fragment).commit();
    }

    /**
     * Switches the form to the label step: it shows the product details, resets the label
     * container, greys and clears the product field, and enables the label field.
     */
    private void insertInfoAppairageProduitFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment appairageProduitFragment = AppairageProduitFragment.newInstance(product);
        fm.beginTransaction().replace(R.id.fragment_etiquette_container, appairageProduitFragment).commit();
        Fragment etiquetteFragment = EtiquetteFragment.newInstance();
        fm.beginTransaction().replace(R.id.fragment_etiquettes, etiquetteFragment).commit();

        //Changing colours to indicate which mode is currently active
        mProduitTextView.setTextColor(Color.GRAY);
        mProduitTextView.setTypeface(Typeface.DEFAULT);
        mProductCodeTextView.setText("");
        mProductCodeTextView.setEnabled(false);
        mEtiquettesTextView.setTextColor(Color.RED);
        mEtiquettesTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mEtiquetteCodeTextView.setEnabled(true);
        // Focus is requested through post so it runs after the current message, not in the middle
        // of this reconfiguration.
        mEtiquetteCodeTextView.post(new Runnable() {
            @Override
            public void run() {
                mEtiquetteCodeTextView.requestFocus();
            }
        });
        // The button gets no focus, so the next scan still lands in the label field.
        if (mMultiEtiquettesSwitch.isChecked()) {
            mAppairerButton.setVisibility(View.VISIBLE);
            mAppairerButton.clearFocus();
        }
    }

    /**
     * Single-mode pairing: one GET asks the server to create the association for one label. The
     * method always returns 0.
     */
    private int downloadEtiquetteInfo(String etiquette, String codeProduit) {
        HttpTask.cancel(mHttpGet);

        // Only the label passes through clearScannedText. For example, version "v1", label "X" and
        // product "42" give "/offitag/rest/v1/etiquettes/X/association/create/42".
        String url = new RestUtils.UrlBuilder(mSharedPreferences)
                .addPath("/offitag/rest/%s/etiquettes/%s/association/create/%s",
                        mVersion, StaticFunctions.clearScannedText(etiquette), codeProduit)
                .build();
        mHttpGet = new HttpTask("AppairageActivity download", this, RestUtils.HttpMethod.GET, url)
                .setProgressDialog();
        mHttpGet.runAsyncTask(new HttpTask.TaskCallback () {
            @Override
            public void onTaskSuccess(Result result) {
                // Shows the paired label: on the first pairing it replaces the container with a
                // new list holding it, otherwise it appends to the existing list. It then
                // navigates to the confirmation screen.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_etiquettes);
                if (fragment.getClass() != EtiquettesListFragment.class) {
                    ArrayList<String> tempIds = new ArrayList<String>();
                    tempIds.add(mEtiquettes);
                    EtiquettesListFragment mEtiquettesFragment = EtiquettesListFragment.newInstance(tempIds);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_etiquettes, mEtiquettesFragment).commit();
                } else {
                    ((EtiquettesListFragment) fragment).insertEtiquette(mEtiquettes);
                }
                showAppairageTransmittedActivity();
            }

            @Override
            public void onTaskError(Result result) {
                // Both error branches clear the label field so the next label can be entered. A
                // not-found response gets its own message and is logged at info level.
                if (result.notFound()) {
                    mEtiquetteCodeTextView.setText("");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurAppairage), Toast.LENGTH_LONG).show();
                    Log.i(getClass().getSimpleName(), "Inexistant");
                } else {
                    mEtiquetteCodeTextView.setText("");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurTraitement), Toast.LENGTH_LONG).show();
                    Log.e(getClass().getSimpleName(), "error: " + result.getResponseCode());
                }
            }
        });

        return 0;
    }

    /**
     * In single mode the label is stored and sent immediately. In multi mode it is only added to
     * the local list until the pair button is pressed.
     */
    private void insertEtiquetteInfo(String etiquette) {
        if (!mMultiEtiquettesSwitch.isChecked()) {
            mEtiquettes = etiquette;
            downloadEtiquetteInfo(etiquette, mCodeProduit);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_etiquettes);
            // The first label replaces the EtiquetteFragment placeholder with a list holding it;
            // later labels are appended to that list.
            if (fragment.getClass() != EtiquettesListFragment.class) {
                ArrayList<String> tempIds = new ArrayList<String>();
                tempIds.add(etiquette);
                EtiquettesListFragment mEtiquettesFragment = EtiquettesListFragment.newInstance(tempIds);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_etiquettes, mEtiquettesFragment).commit();
            } else {
                ((EtiquettesListFragment)fragment).insertEtiquette(etiquette);
            }
            // Clearing focus and requesting it again after 200 ms returns the caret to an empty
            // label field, so onScannerData routes the next scan there.
            mEtiquetteCodeTextView.clearFocus();
            mEtiquetteCodeTextView.setText("");
            (new Handler(Looper.getMainLooper()))
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEtiquetteCodeTextView.requestFocus();
                        }
                    }, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a barcode under "EXTRA_BARCODE". It is used as a product code
        // only while no product is chosen; after that it is only logged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    String etiquette = data.getStringExtra("EXTRA_BARCODE");
                    if (product == null) {
                        product = ProductInformationService.execute(this, etiquette, true);
                        if (product != null) {
                            mCodeProduit = String.valueOf(product.getId());
                            insertInfoAppairageProduitFragment();
                        }
                    } else {
                        Log.e(getClass().getSimpleName(), "etiquette: " + etiquette);
                    }
                }
                break;
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Product step: no product yet and a non-empty product field. If a product is already set,
        // or the product field is empty, the label branch below runs instead.
        if (product == null && mProductCodeTextView.getText().length() > 0) {
            // The selected server decides the decoding. For a datamatrix, server 0 uses getCode13
            // and any other server uses getGtin; a plain result is used as the code itself.
            int serverCode = mSharedPreferences.getInt("serveur_selected", 0);
            Object dataObject = AScannerReceiver.decodeBarcode(serverCode, mProductCodeTextView.getText().toString());
            if (dataObject != null) {
                String productCode;
                if (dataObject instanceof DatamatrixContainer) {
                    productCode = serverCode == 0 ? ((DatamatrixContainer) dataObject).getCode13() : ((DatamatrixContainer) dataObject).getGtin();
                    // Expiration thresholds come from preferences, defaulting to 0 when unset.
                    AScannerActivity.checkExpirationDate(this, (DatamatrixContainer) dataObject,
                            mSharedPreferences.getInt("PEREMPTION_ENTER", 0),
                            mSharedPreferences.getInt("NB_JOUR_PEREMPTION_ENTER", 0));
                } else {
                    productCode = (String) dataObject;
                }

                // If no product is found, product stays null and the form remains in the product
                // step.
                product = ProductInformationService.execute(this, productCode, true);
                if (product != null) {
                    mCodeProduit = String.valueOf(product.getId());
                    insertInfoAppairageProduitFragment();
                    // In multi mode, labels already paired with this product are fetched and shown
                    // in the list.
                    if (mMultiEtiquettesSwitch.isChecked()) {
                        getExistingEtiquettes(mCodeProduit);
                    }
                }
            } else {
                Toast.makeText(this, R.string.scanner_invalid_product_code, Toast.LENGTH_SHORT).show();
            }
            // After a failed lookup this leaves the text selected, so the next scan or typing
            // replaces it. After a success the field has already been cleared and disabled.
            runOnUiThread(() -> {
                mProductCodeTextView.selectAll();
                mProductCodeTextView.requestFocus();
            });
        } else if (mEtiquetteCodeTextView.getText().length() > 0) {
            insertEtiquetteInfo(mEtiquetteCodeTextView.getText().toString());
        }
    }

    /**
     * Fetches the labels already paired with a product. EtiquettesXMLHandler parses the XML
     * response into GlobalVariables, and the list fragment is rebuilt only when that holds at
     * least one label.
     */
    public void getExistingEtiquettes(String codeProduit) {
        HttpTask.cancel(mHttpTask);
        String url = new RestUtils.UrlBuilder(mSharedPreferences)
                .addPath("/offitag/rest/%s/etiquettes", mVersion)
                .addQueryParameter("idProduit", StaticFunctions.clearScannedText(codeProduit))
                .build();
        mHttpTask = new HttpTask("AppairageActivity get", this, RestUtils.HttpMethod.GET, url)
                .setProgressDialog();
        mHttpTask.runAsyncTask(new HttpTask.TaskCallbackBuilder()
                .onSuccess((result) -> {
                    XmlUtils.handleXml(new EtiquettesXMLHandler(), result.getDataString());
                    if (GlobalVariables.getInstance().getSize() != 0) {
                        fillEtiquettesList();
                    }
                })
                .build());
    }

    /**
     * Builds the id list from the shared Etiquette objects and replaces the whole label container
     * with a new list fragment.
     */
    public void fillEtiquettesList() {
        ArrayList<Etiquette> etiquettesObjectsList = GlobalVariables.getInstance().getArray();
        ArrayList<String> etiquettesIds = new ArrayList<String>();
        for (Etiquette e: etiquettesObjectsList) {
            etiquettesIds.add(e.getIdEtiquette());
        }
        Fragment fragment = EtiquettesListFragment.newInstance(etiquettesIds);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_etiquettes, fragment).commit();
    }

    @Override
    public void notifyEtiquettesListEmpty() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_etiquettes);
        if (fragment != null) {
            Fragment replacementFragment = EtiquetteFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_etiquettes, replacementFragment).commit();
        }
    }

    /**
     * Builds the PUT body: one etiquette element per label, each holding an id cleaned by
     * clearScannedText. For ["A","B"] the body is the XML declaration followed by etiquettes >
     * etiquette > id A and etiquette > id B. An empty list gives an etiquettes element with no
     * children.
     */
    public String writeXml(ArrayList<String> etiquettes) {
        XmlSerializer s = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            s.setOutput(writer);
            s.startDocument("UTF-8", true);
            s.startTag("", "etiquettes");
            for (String e: etiquettes) {
                s.startTag("", "etiquette");
                s.startTag("", "id");
                s.text(StaticFunctions.clearScannedText(e));
                s.endTag("", "id");
                s.endTag("", "etiquette");
            }
            s.endTag("", "etiquettes");
            s.endDocument();
            return writer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Multi-mode pairing: the whole label list is sent in one PUT to the plural "associations"
     * path. The product code is not passed through clearScannedText. The method always returns 0.
     */
    public int sendEtiquettesXml(ArrayList<String> etiquettes, String codeProduit) {
        String body = writeXml(etiquettes);
        HttpTask.cancel(mHttpPut);

        String url = new RestUtils.UrlBuilder(mSharedPreferences)
                .addPath("/offitag/rest/%s/etiquettes/associations/create/%s",
                        mVersion, codeProduit)
                .build();
        mHttpPut = new HttpTask("AppairageActivity create", this, RestUtils.HttpMethod.PUT, url)
                .setProgressDialog()
                .setContentType("application/xml; charset=utf-8")
                .setBody(body);
        mHttpPut.runAsyncTask(new HttpTask.TaskCallback() {
            @Override
            public void onTaskStarted() {
                onPutTaskStarted();
            }

            @Override
            public void onTaskSuccess(Result result) {
                // Navigation is started before the button is restored, so on success the user
                // leaves this screen.
                showAppairageTransmittedActivity();
                onPutTaskCompleted(result);
            }

            @Override
            public void onTaskError(Result result) {
                // Each failure shows a toast and logs: a not-found response gets its own message,
                // and any other error also logs its response code. The button state is then
                // restored.
                if (result.notFound()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurPasTrouver), Toast.LENGTH_LONG).show();
                    Log.i(getClass().getSimpleName(), "Inexistant");
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurAppairageEtiquetteProduit), Toast.LENGTH_LONG).show();
                    Log.e(getClass().getSimpleName(), "error: " + result.getResponseCode());
                }
                onPutTaskCompleted(result);
            }
        });

        return 0;
    }

    @Override
    public void onClick(View v) {
        // The cast fails when the container still holds the placeholder EtiquetteFragment, that
        // is, when no label has been collected. The exception is caught here and shown as a prompt
        // to check the data.
        if (v == mAppairerButton) {
            try {
                EtiquettesListFragment etiquettesFragment = (EtiquettesListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_etiquettes);
                ArrayList<String> etiquettesReference = etiquettesFragment.getEtiquettes();
                sendEtiquettesXml(etiquettesReference, mCodeProduit);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_verifierDonnees), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity outright.
        finish();
    }

    public void onPutTaskStarted() {
        // Views are looked up first, and their visibility changes are posted through
        // runOnUiThread, so they apply on the main thread whichever thread calls this.
        ImageView imageAppairageButton = (ImageView) findViewById(R.id.image_appairrer_button);
        ProgressBar progressAppairageButton = (ProgressBar) findViewById(R.id.progress_appairrer_button);
        runOnUiThread(() -> {
            imageAppairageButton.setVisibility(View.GONE);
            progressAppairageButton.setVisibility(View.VISIBLE);
        });
    }

    public void onPutTaskCompleted(Result result) {
        // Restores the pair button icon after a PUT, whether it succeeded or failed.
        ImageView imageAppairageButton = (ImageView) findViewById(R.id.image_appairrer_button);
        ProgressBar progressAppairageButton = findViewById(R.id.progress_appairrer_button);
        imageAppairageButton.setVisibility(View.VISIBLE);
        progressAppairageButton.setVisibility(View.GONE);
    }

    public void showAppairageTransmittedActivity() {
        // Both success paths, single GET and multi PUT, end here with the confirmation screen
        // replacing this activity.
        NavigationUtils.replaceActivity(this, AppairageTransmittedActivity.class);
    }
}
