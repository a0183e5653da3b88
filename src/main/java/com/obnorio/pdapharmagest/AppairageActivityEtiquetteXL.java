/*
 * Pairs one XL label with a list of products and sends that pairing to a REST service. onCreate
 * reads the label id, service version, product limit and a semicolon-separated product list from
 * the "obnorio_prefs" preferences. setupUI looks up each listed entry, hands the results to a
 * ProduitsListXLFragment and wires the scan field, the remove-all button and the pair button.
 * Scanned or typed codes reach onPrimaryClipChanged through the field's "done" action; there they
 * are decoded, looked up and appended to the fragment, whose list is the one that gets sent.
 * appairerEtiquetteXL turns the ids into XML and sends it as a PUT through HttpTask, whose
 * callbacks show progress and the result.
 */
package com.obnorio.pdapharmagest;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.scanner.AScannerReceiver;
import com.obnorio.pdapharmagest.utils.NavigationUtils;
import com.obnorio.pdapharmagest.utils.StaticFunctions;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.io.StringWriter;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlSerializer;

public class AppairageActivityEtiquetteXL extends AScannerActivity implements ProduitsFragment.OnFragmentInteractionListener, ClipboardManager.OnPrimaryClipChangedListener, EtiquetteFragmentEtiq.OnFragmentInteractionListener, ProduitsListXLFragment.OnListFragmentInteractionListener, View.OnClickListener, HttpTask.TaskCallback {

    /**
     * Size name shown in the header text built in setupUI.
     */
    private static final String XL  = "XL";
    /**
     * Holds the settings read in onCreate; it is used again for the server choice, the
     * expiry-check settings and URL building.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Reset to 0 at the start of each writeXml call and incremented before each product is
     * written, so positions are 1-based.
     */
    private int position;

    private JsonProductInformation mProduct;
    private String mCodeProduit;
    private LinearLayout mRemoveAllButton;
    private TextView mEtiquetteCodeTextView;
    private TextView mLayoutScanProduit;
    private ViewGroup mAppairerButton;
    private TextView mAppairerButtonText;
    private TextView mEtiquetteTailleTextView;
    private String mIdEtiquette;
    /**
     * Working list of products. It starts as the products found from the stored list and is
     * replaced by the fragment's list after each scan and before pairing; removeAll and
     * notifyEtiquettesListEmpty read it.
     */
    private ArrayList<JsonProductInformation> arrAppairageProduits;
    private String mVersion;
    /**
     * Kept as a string and parsed only for the limit check; when it is null no limit is enforced
     * and the header shows a max of "0".
     */
    private String mMaxProduits;
    /**
     * Semicolon-separated product ids, for example "12;34", each resolved by ID in setupUI.
     */
    private String listeProduits;


    private ProduitsListXLFragment fragmentListeProduit;
    private ViewFlipper vf;
    private String mIdProduit;
    private String mNomProduit;
    private float mPrixProduit;

    /**
     * Pending PUT request, cancelled before each new send so that only the latest request runs.
     */
    private HttpTask mHttpPut;

    @Override
    protected int getContentView() {
        return R.layout.activity_appairage_etiquette_xl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each of these reads yields null when its key is absent; later code checks listeProduits
        // and mMaxProduits for null before using them.
        mSharedPreferences = getSharedPreferences("obnorio_prefs", MODE_PRIVATE);
        mVersion = mSharedPreferences.getString("appairage_ws_version", null);
        mIdEtiquette = mSharedPreferences.getString("id_etiquette", null);
        mMaxProduits = mSharedPreferences.getString("max_produits", null);
        listeProduits = mSharedPreferences.getString("list_produits", null);

        mSharedPreferences.edit().putString("", "AppairageActivityEtiquetteXL").apply();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupUI() {
        mEtiquetteCodeTextView = findViewById(R.id.etiquette_code_text_view_etiq_xl);
        mEtiquetteCodeTextView.setText(mIdEtiquette);
        mEtiquetteTailleTextView = findViewById(R.id.taille_xl);
        // With max_produits "5" this shows "Taille XL (max 5)"; with no stored value it shows "max
        // 0".
        mEtiquetteTailleTextView.setText(String.format("Taille %s (max %s)", XL, StringUtils.defaultString(mMaxProduits, "0")));

        // Transition pour afficher les produits
        vf = (ViewFlipper) findViewById(R.id.layout_xl_scan_produits);

        JsonProductInformation product;
        arrAppairageProduits = new ArrayList<>();

        // Entries for which the lookup returns null are dropped, so "12;34" yields at most two
        // products and possibly fewer.
        if (listeProduits != null && !listeProduits.isEmpty()) {

            String[] rows = listeProduits.split(";");
            for(String strProduit : rows) {
                product = downloadProductInfo(strProduit, ProductInformationService.SearchType.ID);
                if (product != null) {
                    mProduct = product;
                    arrAppairageProduits.add(mProduct);
                }
            }
        }

        // The fragment receives the initial list before the flipper chooses child 0, the empty
        // scan view, or child 1, the product list.
        insertInfoAppairageProduitFragment(arrAppairageProduits);

        if (arrAppairageProduits.isEmpty()) {
            vf.setDisplayedChild(0);
        } else {
            vf.setDisplayedChild(1);
        }


        mRemoveAllButton = findViewById(R.id.etiquette_remove_all_items_button);
        // Only the Yes button clears the list; No closes the dialog without changes.
        mRemoveAllButton.setOnClickListener(view -> {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppairageActivityEtiquetteXL.this);
            String title = getResources().getString(R.string.msg_supprimerProduits);
            alertDialog.setTitle(title);
            alertDialog.setMessage("");
            alertDialog.setPositiveButton(getResources().getString(R.string.alertdialog_yes_button), (dialogInterface, i) -> {
                removeAll();
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.alertdialog_no_button), (dialogInterface, i) -> {
            });
            alertDialog.create();
            alertDialog.show();

        });

        mLayoutScanProduit = findViewById(R.id.produit_code_text_view_xl);
        // Gaining focus hides the pair button while a code is being entered; the "done" action or
        // a non-empty list brings it back.
        mLayoutScanProduit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideAppairerButton();
            }
        });

        // "Done" hides the keyboard, shows the pair button and processes the field's text;
        // returning true consumes that action, and any other action passes through with false.
        mLayoutScanProduit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showAppairerButton();
                onPrimaryClipChanged();
                return true;
            }
            return false;
        });

        mAppairerButton = findViewById(R.id.appairer_button);
        // The fragment's current list is used rather than the field, so items added or removed
        // inside the fragment are what gets sent.
        mAppairerButton.setOnClickListener(v -> {
            arrAppairageProduits = fragmentListeProduit.getEtiquettes();
            appairerEtiquetteXL(mIdEtiquette, arrAppairageProduits);
        });
        mAppairerButton.setVisibility(View.VISIBLE);

        mAppairerButtonText = findViewById(R.id.appairer_button_text);
        // Remove-all is visible only when products exist; hideRemoveAllButton also switches back
        // to the empty view.
        if (arrAppairageProduits.isEmpty()) {
            hideRemoveAllButton();
        } else {
            showRemoveAllButton();
        }

        // Focus goes to the scan field so scanner input lands there; its focus listener hides the
        // pair button that was just made visible.
        mLayoutScanProduit.requestFocus();

    }

    @Override
    public void onScannerData(String source, String text, DatamatrixContainer datamatrix) {
        if (mEtiquetteCodeTextView != null && mEtiquetteCodeTextView.hasFocus()) {
            mEtiquetteCodeTextView.setText(text);
            mEtiquetteCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            mLayoutScanProduit.setText(text);
            mLayoutScanProduit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void onUnexpectedData(final String text) {
        if (mEtiquetteCodeTextView != null && mEtiquetteCodeTextView.hasFocus()) {
            mEtiquetteCodeTextView.setText(text);
            mEtiquetteCodeTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            super.onUnexpectedData(text);
        }
    }

    /**
     * Only the activity's list is cleared here; notifyEtiquettesListEmpty then finds it empty,
     * switches to the empty view and clears the fragment.
     */
    public void removeAll() {
        arrAppairageProduits.clear();
        notifyEtiquettesListEmpty();

    }

    public void showRemoveAllButton() {
        mRemoveAllButton.setVisibility(View.VISIBLE);
    }

    public void hideRemoveAllButton() {
        // Hiding remove-all also switches the flipper to child 0, so every path that reaches an
        // empty list shows the empty view.
        vf.setDisplayedChild(0);
        mRemoveAllButton.setVisibility(View.INVISIBLE);
    }

    public void hideAppairerButton() {
        mAppairerButtonText.setVisibility(View.INVISIBLE);
        mAppairerButton.setVisibility(View.INVISIBLE);
    }

    public void showAppairerButton() {
        mAppairerButtonText.setVisibility(View.VISIBLE);
        mAppairerButton.setVisibility(View.VISIBLE);
    }

    public void appairerEtiquetteXL(String etiquette, ArrayList<JsonProductInformation> produits) {

        // The field takes the passed-in list before sending. The ids come from that list, in its
        // order.
        arrAppairageProduits = produits;
        // Each id is the decimal string of getId(); products with ids 12 and 34 give ["12", "34"].
        ArrayList<String> listProduits = new ArrayList<>();
        for (JsonProductInformation produit : produits) {
            listProduits.add(String.valueOf(produit.getId()));
        }

        sendEtiquettes(etiquette, writeXml(listProduits));

    }

    private void sendEtiquettes(String idEtiquette, String xml) {

        // The default Authenticator applies to the whole process; it supplies the stored user's
        // code and password whenever a java.net connection asks for credentials.
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                final AuthenticationService.User user = AuthenticationService.getUser(getApplicationContext());
                return new PasswordAuthentication(user.getCode(), user.getPassword().toCharArray());
            }
        });

        HttpTask.cancel(mHttpPut);
        // The service version and label id fill the two %s slots, giving a path of the form
        // /offitag/rest/<version>/etiquettes/<label>/associations.
        String url = new RestUtils.UrlBuilder(mSharedPreferences).addPath("/offitag/rest/%s/etiquettes/%s/associations", mVersion, idEtiquette).build();
        mHttpPut = new HttpTask("AppairageActivityEtiquetteXL", this, RestUtils.HttpMethod.PUT, url)
                .setProgressDialog()
                .setContentType("application/xml; charset=utf-8")
                .setBody(xml);
        // The activity receives the onTaskStarted, onTaskSuccess and onTaskError callbacks for
        // this request.
        mHttpPut.runAsyncTask(this);
    }

    /**
     * Builds a produits root with one produit element per id, each holding idProduit and position;
     * ["12", "34"] gives positions 1 and 2, and an empty list gives an empty produits element.
     */
    public String writeXml(ArrayList<String> arrProduits) {

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        position = 0;

        try {
            serializer.setOutput(writer);
            // Declares UTF-8 with standalone="yes", matching the charset in the request's content
            // type.
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "produits");

            for (String produit : arrProduits) {
                position++;
                serializer.startTag("", "produit");
                {
                    serializer.startTag("", "idProduit");
                    // Each id goes through StaticFunctions.clearScannedText before it is written.
                    serializer.text(StaticFunctions.clearScannedText(produit));
                    serializer.endTag("", "idProduit");

                    serializer.startTag("", "position");
                    serializer.text(Integer.toString(position));
                    serializer.endTag("", "position");
                }
                serializer.endTag("", "produit");
            }

            serializer.endTag("", "produits");
            serializer.endDocument();

            return writer.toString();

        } catch (Exception e) {
            // Any serializer failure is rethrown unchecked, so no partial XML is ever returned to
            // the sender.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("test", "test");
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void saveData(Bundle outState) {

    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    public void onEtiquetteClick(View view) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        ScannerFragment fragment = ScannerFragment.newInstance();
        // Replaces whatever is in the label container with a new ScannerFragment.
        fragmentManager.beginTransaction().replace(R.id.fragment_etiquettes_etiq, fragment).commit();

    }


    private void insertInfoAppairageProduitFragment(ArrayList<JsonProductInformation> arrProduits) {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        // A new fragment is created on each call; this field always points to the latest one,
        // which Count, insertEtiquette and getEtiquettes use.
        fragmentListeProduit = ProduitsListXLFragment.newInstance(arrProduits);

        mFragmentManager.beginTransaction()
                .replace(R.id.fragment_etiquette_container, fragmentListeProduit)
                .commit();
    }

    private JsonProductInformation downloadProductInfo(String code, ProductInformationService.SearchType id) {
        // Besides returning the product, a successful lookup overwrites mProduct and copies its
        // id, code, name and public price into fields; a null result leaves those fields
        // unchanged.
        mProduct = ProductInformationService.execute(this, code, id, true, null);

        if (mProduct != null) {
            mIdProduit = String.valueOf(mProduct.getId());
            mCodeProduit = mProduct.getProductCode();
            mNomProduit = mProduct.getProductName();
            mPrixProduit = mProduct.getPublicPrice().floatValue();
        }
        return mProduct;
    }



    @Override
    public void onPrimaryClipChanged() {

        // An empty field does nothing. When the list already holds exactly the stored maximum,
        // only a toast appears and the text stays in the field.
        if (mLayoutScanProduit.getText().length() > 0 ) {
            if (mMaxProduits != null && fragmentListeProduit.Count() == Integer.parseInt(mMaxProduits)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurLimite), Toast.LENGTH_LONG).show();
            } else {

            int serveur = mSharedPreferences.getInt("serveur_selected", 0);
            // Decoding depends on the selected server, stored as an int that defaults to 0.
            Object codeObject = AScannerReceiver.decodeBarcode(serveur, mLayoutScanProduit.getText().toString());

            if (codeObject != null) {
                DatamatrixContainer datamatrixContainer = null;
                String code = null;

                if (codeObject instanceof DatamatrixContainer) {
                    datamatrixContainer = (DatamatrixContainer) codeObject;

                    // Server 0 uses the datamatrix's 13-digit code and any other server uses its
                    // GTIN. The expiry check reads its two settings, each defaulting to 0.
                    if (serveur == 0) {
                        code = ((DatamatrixContainer) codeObject).getCode13();
                    } else {
                        code = ((DatamatrixContainer) codeObject).getGtin();
                    }
                    AScannerActivity.checkExpirationDate(
                            this,
                            datamatrixContainer,
                            mSharedPreferences.getInt("PEREMPTION_ENTER", 0),
                            mSharedPreferences.getInt("NB_JOUR_PEREMPTION_ENTER", 0));
                } else {
                    code = (String) codeObject;
                }

                // Unlike setupUI, this lookup does not pass
                // ProductInformationService.SearchType.ID.
                if ((mProduct = ProductInformationService.execute(this, code, true)) != null) {
                    // The first product found switches the flipper from the empty view to the
                    // list.
                    if (fragmentListeProduit.Count() < 1) {
                        vf.setDisplayedChild(1); // Move to Produit fragment Transition
                    }

                    fragmentListeProduit.insertEtiquette(mProduct);
                    // The list is refreshed from the fragment so that the activity's copy matches
                    // what is displayed.
                    arrAppairageProduits = fragmentListeProduit.getEtiquettes();
                }

            } else {
                Toast.makeText(this, R.string.scanner_invalid_product_code, Toast.LENGTH_SHORT).show();
            }

            // The field is cleared whether or not the lookup succeeded, and the buttons are then
            // refreshed from the list's state.
            mLayoutScanProduit.setText("");
            notifyEtiquettesListEmpty();
            }
        }

    }

    @Override
    public void notifyEtiquettesListEmpty() {
        if (arrAppairageProduits.isEmpty()) {
            hideRemoveAllButton();
            fragmentListeProduit.removeAll();
        } else {
            showRemoveAllButton();
            showAppairerButton();
        }
    }


    @Override
    public void onBackPressed() {
        // Going back closes the screen without sending anything.
        finish();
    }

    @Override
    public void onTaskStarted() {
        // The spinner's visibility is changed through runOnUiThread, which runs the change on the
        // UI thread.
        final ProgressBar spinner = findViewById(R.id.progress_appairrer_button);
        this.runOnUiThread(() -> {
            spinner.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onTaskSuccess(Result result) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_etiquetteAppairer), Toast.LENGTH_LONG).show();

        // The toast shows right away, and AppairageActivityEtiquette replaces this screen 2000 ms
        // later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NavigationUtils.replaceActivity(AppairageActivityEtiquetteXL.this, AppairageActivityEtiquette.class);
        }, 2000);
        final ProgressBar spinner = findViewById(R.id.progress_appairrer_button);

        this.runOnUiThread(() -> {
            spinner.setVisibility(View.GONE);
        });

    }

    @Override
    public void onTaskError(Result error) {
        // A not-found response gets its own message and an info log; any other error is logged
        // with its response code.
        if (error.notFound()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurPasTrouver), Toast.LENGTH_LONG).show();
            Log.i(getClass().getSimpleName(), "Inexistant");
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurAppairageEtiquetteProduit), Toast.LENGTH_LONG).show();
            Log.e(getClass().getSimpleName(), "error: " + error.getResponseCode() );
        }
        final ProgressBar spinner = findViewById(R.id.progress_appairrer_button);
        this.runOnUiThread(() -> {
            spinner.setVisibility(View.GONE);
        });


    }
}
