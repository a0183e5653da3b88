/*
 * Pairs the label whose id is stored in preferences with two products scanned one after the other,
 * left then right. A scan or an IME Done on the focused field goes through onPrimaryClipChanged,
 * which decodes the code with readCode and looks the product up synchronously with
 * ProductInformationService. A left match fills the left card, flips its ViewFlipper to child 1
 * and only then enables the right field. A right match builds XML with both product ids and PUTs
 * it through HttpTask. The task callbacks show or hide a progress bar, and on success the screen
 * returns to AppairageActivityEtiquette after two seconds.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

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

import org.xmlpull.v1.XmlSerializer;

public class AppairageActivityEtiquetteXS extends AScannerActivity implements
        BarcodeFragment.OnFragmentInteractionListener,
        ClipboardManager.OnPrimaryClipChangedListener,
        ScannerFragment.OnActivityInteractionListener,
        EtiquetteFragmentEtiq.OnFragmentInteractionListener,
        EtiquettesListFragment.OnListFragmentInteractionListener,
        View.OnClickListener, HttpTask.TaskCallback {

    private TextView mNomProduitDroite, mRefProduitDroite, mPrixProduitDroite;
    private TextView mNomProduitGauche, mRefProduitGauche, mPrixProduitGauche;
    private TextView mEtiquetteCodeTextViewXS, mScanLblDroite;
    /**
     * mIdEtiquette comes from preferences and goes into the request path; mIdProduitGauche is set
     * by the left lookup and read later when the right lookup sends the pair.
     */
    private String mIdEtiquette, mIdProduitGauche, mIdProduitDroite, mNomProduit, mVersion, mNomProduitD;
    private float    mPrixProduit, mPrixProduitD;
    private TextView mLayoutScanGauche;
    private TextView mLayoutScanDroite;
    private JsonProductInformation mRepInfo;
    private SharedPreferences      mSharedPreferences;
    /**
     * Child 1 of each flipper is the filled product card; the click handlers only reopen the
     * keyboard while that card is not shown.
     */
    private ViewFlipper vfGauche, vfDroite;

    /**
     * The last PUT task, kept so it can be passed to HttpTask.cancel before a new one is built.
     */
    private HttpTask mHttpPut;

    @Override
    protected int getContentView() {
        return R.layout.activity_appairage_etiquette_xs;
    }

    @Override
    protected void setupData() {
        // nothing.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences = getSharedPreferences("obnorio_prefs", MODE_PRIVATE);
        // Version segment of the REST path; it is null if the preference was never written.
        mVersion = mSharedPreferences.getString("appairage_ws_version", null);
        mIdEtiquette = mSharedPreferences.getString("id_etiquette", null);
        mSharedPreferences.edit().putString("", "AppairageActivityEtiquetteXS").apply();
        mRepInfo = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adds the fragment only when the container is empty, because on recreation the
        // FragmentManager restores the old one and adding again would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.fragment_etiquettes_etiq_xs) == null) {
            EtiquetteFragmentEtiq etiquettesFragment = EtiquetteFragmentEtiq.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_etiquettes_etiq_xs, etiquettesFragment)
                    .commit();
        }
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void saveData(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupUI() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtiquetteCodeTextViewXS = findViewById(R.id.etiquette_code_text_view_etiq_xs);
        mEtiquetteCodeTextViewXS.setText(mIdEtiquette);

        mLayoutScanGauche = findViewById(R.id.etiquette_code_text_view_etiq_xss);
        // Initial focus goes to the left field because onScannerData routes each scan to whichever
        // field holds focus.
        mLayoutScanGauche.requestFocus();
        // Done on the left field hides the keyboard and runs the common processing; returning true
        // consumes the action.
        mLayoutScanGauche.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onPrimaryClipChanged();
                return true;
            }
            return false;
        });

        mLayoutScanDroite = findViewById(R.id.etiquette_code_text_view_etiq_xss_droite);
        // Stays disabled until onPrimaryClipChanged accepts a left product, so a right product
        // cannot be entered first.
        mLayoutScanDroite.setEnabled(false);

        vfGauche = findViewById(R.id.layout_scan_gauche_include);
        vfGauche.setOnClickListener(v -> {
            if (vfGauche.getDisplayedChild() != 1) {
                mLayoutScanGauche.requestFocus();
                imm.showSoftInput(mLayoutScanGauche, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        vfDroite = findViewById(R.id.layout_scan_droite_include);
        vfDroite.setOnClickListener(v -> {
            if (mLayoutScanDroite.isEnabled() && vfDroite.getDisplayedChild() != 1) {
                mLayoutScanDroite.requestFocus();
                imm.showSoftInput(mLayoutScanDroite, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void finishedScanningBarcode(String barcodeId) {
        // do nothing.
    }

    @Override
    public void onScannerData(String label, String code, DatamatrixContainer dmc) {
        // Routing follows focus, and simulating Done sends a scanned code down the same listener
        // path as typed input; if neither field has focus the scan is dropped.
        if (mLayoutScanGauche != null && mLayoutScanGauche.hasFocus()) {
            mLayoutScanGauche.setText(code);
            mLayoutScanGauche.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else if (mLayoutScanDroite != null && mLayoutScanDroite.hasFocus()) {
            mLayoutScanDroite.setText(code);
            mLayoutScanDroite.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBarcodeClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ScannerFragment barcodeFragment = ScannerFragment.newInstance();
        // The scanner fragment opens only while mRepInfo is null, and in this class mRepInfo is
        // only ever set to null in onCreate.
        if (mRepInfo == null) {
            fragmentManager.beginTransaction().replace(R.id.fragment_etiquette_container, barcodeFragment).commit();
        }
    }

    @Override
    public void onEtiquetteClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ScannerFragment barcodeFragment = ScannerFragment.newInstance();
        fragmentManager.beginTransaction().replace(R.id.fragment_etiquettes_etiq_xs, barcodeFragment).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onSaveInstanceState(savedInstanceState, persistentState);
        savedInstanceState.putString("test", "test");
    }

    /**
     * Looks the product up synchronously, stores its name, price and id, and fills the left card.
     * It turns the right label red and bold to prompt the next scan, then flips to child 1. It
     * returns false when the lookup returns null.
     */
    private boolean insertProduitGauche(String refProduit) {
        JsonProductInformation mRep = ProductInformationService.execute(this, refProduit, true);
        if (mRep != null) {
            mNomProduit = mRep.getProductName();
            mPrixProduit = mRep.getPublicPrice().floatValue();

            mIdProduitGauche = String.valueOf(mRep.getId());
            mNomProduitGauche = findViewById(R.id.layout_scan_gauche_nom_produit);
            mNomProduitGauche.setText(mNomProduit);
            mScanLblDroite = findViewById(R.id.appairage_scan_droite_lbl);
            mScanLblDroite.setTextColor(Color.RED);
            mScanLblDroite.setTypeface(Typeface.DEFAULT_BOLD);
            mRefProduitGauche = findViewById(R.id.layout_scan_gauche_ref_produit);
            mRefProduitGauche.setText(refProduit);
            mPrixProduitGauche = findViewById(R.id.layout_scan_gauche_prix_produit);
            // Uses the default locale, so a price of 12.5 gives "12.50 " followed by the currency
            // string, or "12,50 " under a comma locale.
            mPrixProduitGauche.setText(String.format("%.2f " + getResources().getString(R.string.InfoPrix_euro), mPrixProduit));
            if (mIdProduitGauche == null) {
                return false;
            }
            vfGauche.setDisplayedChild(1);
            return true;
        }
        return false;
    }

    /**
     * Mirrors the left lookup for the right card, but on success it immediately sends the
     * association using the left id stored earlier.
     */
    private boolean insertProduitDroite(String refProduit) {
        JsonProductInformation mRep = ProductInformationService.execute(this, refProduit, true);
        if (mRep != null) {
            mNomProduitD = mRep.getProductName();
            mPrixProduitD = mRep.getPublicPrice().floatValue();

            mIdProduitDroite = String.valueOf(mRep.getId());
            mNomProduitDroite = findViewById(R.id.layout_scan_droite_nom_produit);
            mNomProduitDroite.setText(mNomProduitD);
            mRefProduitDroite = findViewById(R.id.layout_scan_droite_ref_produit);
            mRefProduitDroite.setText(refProduit);
            mPrixProduitDroite = findViewById(R.id.layout_scan_droite_prix_produit);
            mPrixProduitDroite.setText(String.format("%.2f " + getResources().getString(R.string.InfoPrix_euro), mPrixProduitD));
            if (mIdProduitDroite == null) {
                return false;
            }
            vfDroite.setDisplayedChild(1);
            // The label id becomes the path id, and the left and right ids become positions 1 and
            // 2 in the body.
            sendEtiquettesXml(mIdEtiquette, mIdProduitGauche, mIdProduitDroite);
            return true;
        }
        return false;
    }

    public void sendEtiquettesXml(String id1, String idP, String idProduitD) {
        final String xml = writeXml(idP, idProduitD);
        sendEtiquettes(id1, xml);
    }

    private void sendEtiquettes(String id1, String xml) {
        // Installs a process-wide default Authenticator that answers HTTP challenges with the
        // current user's code and password, read again at each challenge.
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                AuthenticationService.User user = AuthenticationService.getUser(getApplicationContext());
                return new PasswordAuthentication(user.getCode(), user.getPassword().toCharArray());
            }
        });
        // Cancels the previous PUT first, so two association requests for this screen do not run
        // at once.
        HttpTask.cancel(mHttpPut);
        // With version "v1" and label "42", the path becomes
        // "/offitag/rest/v1/etiquettes/42/associations", and the builder completes it from the
        // preferences.
        String requestUrl = new RestUtils.UrlBuilder(mSharedPreferences)
                .addPath("/offitag/rest/%s/etiquettes/%s/associations", mVersion, id1)
                .build();
        // The request is a PUT with the XML body, shows a progress dialog, and reports back to
        // this activity through the TaskCallback methods.
        mHttpPut = new HttpTask("AppairageActivityEtiquetteXS", this, RestUtils.HttpMethod.PUT, requestUrl)
                .setProgressDialog().setContentType("application/xml; charset=utf-8").setBody(xml);
        mHttpPut.runAsyncTask(this);
    }

    /**
     * Builds two produit elements inside produits, each holding an idProduit and a position (1 for
     * the left id, 2 for the right). Each id first goes through StaticFunctions.clearScannedText,
     * and any serializer failure is rethrown unchecked.
     */
    public String writeXml(String mIdProduitGauche, String mIdProduitDroite) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // Writes an XML declaration with UTF-8 encoding and standalone set to yes, which
            // matches the request content type.
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "produits");
            serializer.startTag("", "produit");
            serializer.startTag("", "idProduit");
            serializer.text(StaticFunctions.clearScannedText(mIdProduitGauche));
            serializer.endTag("", "idProduit");
            serializer.startTag("", "position");
            serializer.text("1");
            serializer.endTag("", "position");
            serializer.endTag("", "produit");
            serializer.startTag("", "produit");
            serializer.startTag("", "idProduit");
            serializer.text(StaticFunctions.clearScannedText(mIdProduitDroite));
            serializer.endTag("", "idProduit");
            serializer.startTag("", "position");
            serializer.text("2");
            serializer.endTag("", "position");
            serializer.endTag("", "produit");
            serializer.endTag("", "produits");
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the raw field text according to the server index in preferences, with 0 as the
     * default. A datamatrix yields its 13-digit code for server 0 and its GTIN otherwise, and it
     * also triggers the expiry check with the two preference thresholds, each defaulting to 0. Any
     * other decoded value is used as a String, and an undecodable code returns null.
     */
    private String readCode(String code) {
        String result = null;
        int serverIndex = mSharedPreferences.getInt("serveur_selected", 0);
        Object barcode = AScannerReceiver.decodeBarcode(serverIndex, code);
        if (barcode != null) {
            if (barcode instanceof DatamatrixContainer) {
                result = serverIndex == 0 ? ((DatamatrixContainer) barcode).getCode13() : ((DatamatrixContainer) barcode).getGtin();
                AScannerActivity.checkExpirationDate(this, ((DatamatrixContainer) barcode),
                        mSharedPreferences.getInt("PEREMPTION_ENTER", 0),
                        mSharedPreferences.getInt("NB_JOUR_PEREMPTION_ENTER", 0));
            } else {
                result = (String) barcode;
            }
        }
        return result;
    }

    /**
     * Common entry point for both Done listeners. The right field is checked first, so once it
     * holds text the left field is never processed again.
     */
    @Override
    public void onPrimaryClipChanged() {

        if (mLayoutScanDroite.getText().length() > 0) {
            String mRefDroite = readCode(mLayoutScanDroite.getText().toString());
            if (mRefDroite != null) {
                // When the lookup fails, the right field is cleared and refocused through a
                // zero-delay post, which runs after the current event finishes. An undecodable
                // right code leaves the field untouched.
                if (!insertProduitDroite(mRefDroite)) {
                    mLayoutScanDroite.setText("");
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(
                            () -> {
                                mLayoutScanDroite.requestFocus();
                            },
                            0);

                }
            }
        } else if (mLayoutScanGauche.getText().length() > 0) {
            String mRefGauche = readCode(mLayoutScanGauche.getText().toString());
            if (mRefGauche != null) {
                // A failed left lookup leaves the text as it is; only an undecodable code reaches
                // the else branch that clears the field.
                if (insertProduitGauche(mRefGauche)) {
                    // on ouvre le layout de droite si le layout de gauche est ouvert
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The focus change is posted so it runs after the current Done handling. The
                    // right Done listener returns false, so it does not consume the action.
                    handler.post(() -> mLayoutScanDroite.requestFocus());
                    mLayoutScanDroite.setEnabled(true);
                    mLayoutScanDroite.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            onPrimaryClipChanged();
                        }
                        return false;
                    });
                }
            } else {
                // An undecodable left code clears the field and puts focus back on it for the next
                // scan.
                mLayoutScanGauche.setText("");
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(
                        () -> {
                            mLayoutScanGauche.requestFocus();
                        },
                        0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly instead of following the default handling.
        finish();
    }

    @Override
    public void onTaskStarted() {
        ProgressBar progressAppairageButton = findViewById(R.id.progress_appairrer_button);
        // Wrapped in runOnUiThread so the visibility change runs on the main thread, whichever
        // thread invokes the callback.
        runOnUiThread(() -> progressAppairageButton.setVisibility(View.VISIBLE));
    }

    @Override
    public void onTaskSuccess(Result result) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_etiquetteAppairer), Toast.LENGTH_LONG).show();
        // The two-second delay lets the success toast show before the list screen replaces this
        // one.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> NavigationUtils.replaceActivity(AppairageActivityEtiquetteXS.this, AppairageActivityEtiquette.class),
                2000
        );
        ProgressBar progressAppairageButton = findViewById(R.id.progress_appairrer_button);
        runOnUiThread(() -> progressAppairageButton.setVisibility(View.GONE));
    }

    @Override
    public void onTaskError(Result result) {
        // A not-found result gets its own message and an info log; every other error logs the
        // response code.
        if (result.notFound()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurPasTrouver), Toast.LENGTH_LONG).show();
            Log.i(getClass().getSimpleName(), "Inexistant");
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Appairage_erreurAppairageEtiquetteProduit), Toast.LENGTH_LONG).show();
            Log.e(getClass().getSimpleName(), "error: " + result.getResponseCode());
        }
        ProgressBar progressAppairageButton = findViewById(R.id.progress_appairrer_button);
        runOnUiThread(() -> progressAppairageButton.setVisibility(View.GONE));
    }

    @Override
    public void notifyEtiquettesListEmpty() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Swaps in a fresh label fragment only when the container already holds one; an empty
        // container is left alone.
        if (fragmentManager.findFragmentById(R.id.fragment_etiquettes_etiq_xs) != null) {
            EtiquetteFragmentEtiq etiquettesFragment = EtiquetteFragmentEtiq.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_etiquettes_etiq_xs, etiquettesFragment)
                    .commit();
        }
    }
}
