/*
 * Runs a reception screen where scanned or typed codes become ProduitCentral entries in a list
 * fragment, while a three-column grid shows the CentralListItem orders being received. At start,
 * products come from a JSON history slot in shared preferences or from the database, and orders
 * come from the intent or from saved rows. When nothing is loaded, a BarcodeFragment is shown
 * instead of the list. Every code also starts a product information query that shows a toast when
 * the product has a positive due quantity. Sending builds a CdeRecpt XML message from the orders
 * and the fragment's product XML. onPause rewrites the stored orders in one transaction, or clears
 * them once mDeleteOnExit is set by a confirmed close or an upload.
 */
package com.obnorio.pdapharmagest;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obnorio.pdapharmagest.adapter.CentralCodeAdapter;
import com.obnorio.pdapharmagest.classes.CentralListItem;
import com.obnorio.pdapharmagest.entities.ProduitCentral;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceptionCentraliseesActivity extends AScannerActivity implements View.OnClickListener,
        CheckboxDialogFragment.CheckboxDialogFragmentListener,
        BarcodeFragment.OnFragmentInteractionListener,
        TextView.OnEditorActionListener,
        ProduitCentralListFragment.OnFragmentInteractionListener,
        ClipboardManager.OnPrimaryClipChangedListener,
        android.content.DialogInterface.OnClickListener {

    /**
     * Tag used to find a checkbox dialog that is already shown, so it is removed before a new one
     * is added.
     */
    private static String CHECKBOX_DIALOG = "CHECKBOX_DIALOG";

    /**
     * Set by the checkbox dialog callback and passed to the next dialog as its starting state; it
     * is not read anywhere else here.
     */
    private boolean mDisplayProductNames = false;

    /**
     * Once true, saveCommandes empties the stored order table without writing the current orders
     * back. It is set by a confirmed close and by a finished upload.
     */
    private boolean mDeleteOnExit = false;

    private SharedPreferences mSharedPreferences;

    private EditText mManualBarcodeEntryEditText;

    private EditText mSearchEditText;

    private ImageView mSearchImageView;

    private ImageView mHistoriqueImageView;

    private ImageView mCloseActivityImageView;

    private ImageView mMoreImageView;

    private TextView mToolbarTitle;

    private ViewGroup mEnvoyerCommandesButton;

    private RecyclerView mCommandeCodeRecyclerView;

    private InputMethodManager imm;

    @Override
    protected int getContentView() {
        return R.layout.activity_reception_centralisees;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This private preferences file holds the reception history slots read below.
        mSharedPreferences = getSharedPreferences("obnorio_prefs", MODE_PRIVATE);

        // mManualBarcodeEntryEditText is assigned only in setupUI, so this line needs
        // super.onCreate to have already set up the views.
        mManualBarcodeEntryEditText.requestFocus();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // A reception restored from the history (HISTORIQUE_R, slots 1 to 3) opens on that slot's
        // products; otherwise the stored products are loaded.
        int positionHistorique = getIntent().getIntExtra("HISTORIQUE_R", 0);
        // Gson reads only @Expose fields. A slot that was never written gives a null string, Gson
        // returns null for it, and the null check below then falls back to the barcode screen.
        List<ProduitCentral> produitList = positionHistorique > 0
                ? new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(
                        mSharedPreferences.getString("reception_historique_" + positionHistorique, null),
                        TypeToken.getParameterized(List.class, ProduitCentral.class).getType())
                : ProduitCentral.getAllFromDatabase();
        Fragment fragment;

        if (produitList != null && produitList.size() > 0) {
            // newInstance takes an ArrayList, so each product is passed through the
            // ProduitCentral(p) constructor into a new list, whatever List type was loaded.
            ArrayList<ProduitCentral> _produitList = new ArrayList<>();

            for (ProduitCentral p : produitList) {
                _produitList.add(new ProduitCentral(p));
            }

            fragment = ProduitCentralListFragment.newInstance(_produitList, mManualBarcodeEntryEditText);
            // The send button is made visible only when a product list is actually shown.
            mEnvoyerCommandesButton.setVisibility(View.VISIBLE);
        } else {
            fragment = BarcodeFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.produit_list_fragment_container, fragment)
                .commit();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saving on every pause keeps the orders across restarts. It is also where the
        // delete-on-exit flag takes effect after finish().
        saveCommandes();
    }

    @Override
    protected void setupUI() {
        mToolbarTitle = findViewById(R.id.txt_toolbar_title);

        mCloseActivityImageView = findViewById(R.id.close_activity_image_view);
        mCloseActivityImageView.setOnClickListener(this);

        mMoreImageView = findViewById(R.id.more_image_view);
        mMoreImageView.setOnClickListener(this);

        mHistoriqueImageView = findViewById(R.id.historique_image_view);
        mHistoriqueImageView.setOnClickListener(this);

        mManualBarcodeEntryEditText = findViewById(R.id.et_manual_barcode_entry);
        // Ajouter le listener pour le bouton 'Entrée' du clavier
        mManualBarcodeEntryEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();

                // The typed text goes through the scanner's broadcast receiver, so it reaches
                // onScannerData exactly like a scan does.
                scannerManager.getBroadcastReceiver().sendData(mManualBarcodeEntryEditText.getText().toString(), false);
            }
            // Returning false leaves the IME action unconsumed, so the default handling still
            // runs.
            return false;
        });

        mEnvoyerCommandesButton = (ViewGroup) findViewById(R.id.envoyer_commandes_button);
        mEnvoyerCommandesButton.setOnClickListener(this);

        mSearchEditText = findViewById(R.id.search_edit_text);
        mSearchEditText.setOnEditorActionListener(this);

        mSearchImageView = findViewById(R.id.search_image_view);
        mSearchImageView.setOnClickListener(this);

        mCommandeCodeRecyclerView = (RecyclerView) findViewById(R.id.commandes_ids_recycler_view);
        // Order codes are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mCommandeCodeRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseActivityImageView) {

            // Without EXTRA_ACTIVITY_CLASS, the user is asked whether to delete the list. With it,
            // the screen just finishes, and onPause then saves the orders.
            Class intentResultActivityClass = (Class) getIntent().getSerializableExtra("EXTRA_ACTIVITY_CLASS");

            if (intentResultActivityClass == null) {
                // Both buttons call back into this activity, and onClick(DialogInterface, int)
                // handles them.
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.msg_supprimerListe))
                        .setPositiveButton(getResources().getString(R.string.alertdialog_yes_button), this)
                        .setNegativeButton(getResources().getString(R.string.alertdialog_no_button), this).create().show();
            } else {
                finish();
            }

        } else if (v == mMoreImageView) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Removing a dialog with the same tag in the same transaction stops two checkbox
            // dialogs from stacking.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(CHECKBOX_DIALOG);
            if (prev != null) {
                ft.remove(prev);
            }

            CheckboxDialogFragment checkboxDialogFrag = CheckboxDialogFragment.newInstance(mDisplayProductNames, this);
            checkboxDialogFrag.show(ft, CHECKBOX_DIALOG);

        } else if (v == mEnvoyerCommandesButton) {

            Fragment fragment_invoice_list = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);

            // The exact class is compared, so sending only happens while the product list is
            // shown. With BarcodeFragment in the container, the click does nothing.
            if (fragment_invoice_list.getClass() == ProduitCentralListFragment.class) {

                ProduitCentralListFragment centralFragment = (ProduitCentralListFragment) fragment_invoice_list;

                // This relies on setupData having set a CentralCodeAdapter on the grid.
                List<CentralListItem> commandeList = ((CentralCodeAdapter) mCommandeCodeRecyclerView.getAdapter()).getItems();

                if (!commandeList.isEmpty()) {

                    String message;
                    try {

                        StringBuilder messageBuilder = new StringBuilder();

                        // Builds one root element with a cde tag per order. For example, code C1,
                        // type T, supplier "A B" and date D give <cde idCde="C1" Type="T"
                        // NomFourn="A+B" DateCde="D" />, because URLEncoder turns the space into
                        // '+'.
                        String openningTag = "<CdeRecpt xmlns=\"%s\">";
                        String namespace = "urn:officentral.obnorio.com:officentral";
                        openningTag = String.format(openningTag, namespace);

                        messageBuilder.append(openningTag);
                        for (CentralListItem commande : commandeList) {
                            // Only the supplier name is URL-encoded. The code, type and date are
                            // inserted as they are.
                            String publicFournisseur = URLEncoder.encode(commande.getFournisseur(), "UTF-8");
                            String cdeRcptXmlTag = "<cde idCde=\"%s\" Type=\"%s\" NomFourn=\"%s\" DateCde=\"%s\" />";
                            String nextCdeXmlTag = String.format(cdeRcptXmlTag, commande.getCode(), commande.getType(), publicFournisseur, commande.getHeureDate());
                            messageBuilder.append(nextCdeXmlTag);
                        }

                        // The product XML comes after all the cde tags and before the closing root
                        // tag.
                        String produitsXml = centralFragment.createProduitsXML();
                        messageBuilder
                                .append(produitsXml)
                                .append("</CdeRecpt>");

                        message = messageBuilder.toString();

                        // The finished message is handed to the fragment, which does the sending.
                        centralFragment.sendListeCommandeTask(message);
                    } catch (Exception ex) {
                        // Any failure while building the message, such as an encoding error, is
                        // logged and shown as a toast, and nothing is sent.
                        Log.e(getClass().getSimpleName(), String.valueOf(ex.getMessage()), ex);
                        Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An empty order grid blocks sending and shows a message instead.
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_aucuneCommandeSelectionnee), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        } else if (v == mSearchImageView) {
            // Toggles search. Opening it hides the title and shows the keyboard. Closing it clears
            // the text, puts focus back on the barcode field and hides the keyboard.
            if (mSearchEditText.getVisibility() == View.GONE) {
                mToolbarTitle.setVisibility(View.GONE);
                mSearchEditText.setVisibility(View.VISIBLE);
                mSearchEditText.requestFocus();
                imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                mToolbarTitle.setVisibility(View.VISIBLE);
                mSearchEditText.setVisibility(View.GONE);
                mSearchEditText.setText("");
                mManualBarcodeEntryEditText.requestFocus();
                imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            }
        } else if (v == mHistoriqueImageView) {
            Intent intentHistoriqueActivity = new Intent(this, ListeHistoriqueReceptionActivity.class);
            startActivity(intentHistoriqueActivity);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                // Confirming deletion sets the flag both here and in the list fragment. Then
                // finish() leads to onPause, where saveCommandes empties the stored orders.
                mDeleteOnExit = true;

                Fragment fragment_invoice_list = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
                if (fragment_invoice_list != null && fragment_invoice_list.getClass() == ProduitCentralListFragment.class) {
                    ((ProduitCentralListFragment) fragment_invoice_list).setDeleteOnExit(true);
                }

                Intent intent = new Intent(ReceptionCentraliseesActivity.this, CentraliseesActivity.class);
                finish();
                startActivity(intent);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // Declining just finishes. The flag stays false, so onPause saves the orders
                // again.
                finish();
                break;
        }
    }

    @Override
    protected void setupData() {

        Intent intent = getIntent();

        // Orders passed in the intent replace anything stored, so the stored table is wiped first.
        // Otherwise the saved rows are reloaded, each through clone(), into a new list.
        ArrayList<CentralListItem> commandesList = intent.getParcelableArrayListExtra("EXTRA_COMMANDES_ITEMS");

        if (commandesList != null) {

            new Delete().from(CentralListItem.class).execute();

        } else {

            commandesList = new ArrayList<CentralListItem>();
            List<CentralListItem> savedItems = new Select().from(CentralListItem.class).execute();
            for (CentralListItem item : savedItems) {

                CentralListItem i = item.clone();

                commandesList.add(i);
            }
        }

        // The adapter built here is the one that onClick and saveCommandes later cast and read
        // items from.
        CentralCodeAdapter adapter = new CentralCodeAdapter(ReceptionCentraliseesActivity.this, commandesList);

        mCommandeCodeRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void saveData(Bundle outState) {

    }

    @Override
    public void onScannerData(String scannedProductId, String raw_data, DatamatrixContainer datamatrixContainer) {
        super.onScannerData(scannedProductId, raw_data, datamatrixContainer);

        // The raw scanned text, not scannedProductId, is used as the product code and for the due
        // check.
        ProduitCentral produitCentral = new ProduitCentral(raw_data, 1);
        // Typed codes come here too (setupUI), so this is where the due check runs.
        duProduct(raw_data);

        insertOrUpdateProduitListFragment(produitCentral);
    }

    /**
     * If the container holds anything other than the list fragment, a new list fragment starts
     * with just this product. Otherwise the fragment's updateData receives it.
     */
    private void insertOrUpdateProduitListFragment(ProduitCentral produitCentral) {

        Fragment fragment_invoice_list = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);

        if (fragment_invoice_list.getClass() != ProduitCentralListFragment.class) {

            ArrayList<ProduitCentral> listeProduits = new ArrayList<ProduitCentral>();
            listeProduits.add(produitCentral);

            ProduitCentralListFragment product_list_fragment = ProduitCentralListFragment.newInstance(listeProduits, mManualBarcodeEntryEditText);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.produit_list_fragment_container, product_list_fragment)
                    .commit();
        } else {
            ((ProduitCentralListFragment) fragment_invoice_list).updateData(produitCentral);
        }

        // The field is cleared and refocused so the next scan or typed code starts empty. The send
        // button is shown because at least one product now exists.
        mManualBarcodeEntryEditText.setText("");
        mManualBarcodeEntryEditText.requestFocus();

        mEnvoyerCommandesButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckboxStateChanged(boolean isChecked) {
        // Only stored here; it is read when the checkbox dialog is next created.
        mDisplayProductNames = isChecked;
    }

    @Override
    public void onBarcodeClick(View v) {

    }

    @Override
    public void onPrimaryClipChanged() {
    }

    /**
     * Starts an asynchronous product information request for the code. The outcome only produces a
     * toast or a log line and never changes the product list.
     */
    private void duProduct(String id_produit) {

            ProductInformationService.execute(getApplicationContext(),
                    id_produit,
                    false,
                    new HttpTask.TaskCallback() {
                        @Override
                        public void onTaskSuccess(Result task_result) {
                            try {
                                Integer due = task_result.readJsonAs(JsonProductInformation.class).getDue();
                                // A null or non-positive due gives no toast. For code 123 with due
                                // 3, the Reception_produit_du string is formatted with 123 and 3.
                                if (due != null && due > 0) {
                                    // Posting to the main looper shows the toast on the UI thread,
                                    // whatever thread the callback runs on.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        Toast toast = Toast.makeText(ReceptionCentraliseesActivity.this.getApplicationContext(), ReceptionCentraliseesActivity.this.getResources().getString(R.string.Reception_produit_du, id_produit, due), Toast.LENGTH_LONG);
                                        toast.show();
                                    });
                                }
                            } catch (JsonProcessingException e) {
                                // An unreadable JSON response is only logged.
                                Log.w(getClass().getSimpleName(), ReceptionCentraliseesActivity.this.getApplicationContext().getString(R.string.product_information_http_service_internal_error, e.getMessage()), e);
                            }
                        }

                        @Override
                        public void onTaskError(Result task_error_result) {
                            // Request errors are only logged, so scanning carries on.
                            Log.w(getClass().getSimpleName(), ReceptionCentraliseesActivity.this.getApplicationContext().getString(R.string.product_information_http_service_internal_error, task_error_result.getMessage()), task_error_result.getException());
                        }
                    });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For the manual field with DONE and non-empty text, the due check runs, the product is
        // added and the field is cleared. Empty text is ignored.
        if (v == mManualBarcodeEntryEditText && actionId == EditorInfo.IME_ACTION_DONE) {
            if (v.getText().length() > 0) {
                duProduct(String.valueOf(mManualBarcodeEntryEditText.getText()));
                SpannableStringBuilder e = (SpannableStringBuilder) v.getText();
                ProduitCentral produitCentral = new ProduitCentral(e.toString(), 1);
                insertOrUpdateProduitListFragment(produitCentral);
                v.setText("");
            }
        } else if (v == mSearchEditText) {

            // A search only takes effect while the list fragment is shown. After highlighting
            // matches, the search field closes just as the toggle does.
            Fragment fragment_invoice_list = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);

            if (fragment_invoice_list.getClass() == ProduitCentralListFragment.class) {
                ((ProduitCentralListFragment) fragment_invoice_list).highlightProductsCorrespondingToSearchArgument(((SpannableStringBuilder) v.getText()).toString());

                mToolbarTitle.setVisibility(View.VISIBLE);
                mSearchEditText.setVisibility(View.GONE);
                mSearchEditText.setText("");
                mManualBarcodeEntryEditText.requestFocus();
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        // Returning false leaves the action unconsumed.
        return false;
    }

    @Override
    public void notifyProductListEmpty() {
        // When the list becomes empty, the barcode screen returns. The send button is set
        // INVISIBLE, so it keeps its place in the layout.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);

        if (fragment != null && fragment.getClass() == ProduitCentralListFragment.class) {

            fragment = BarcodeFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.produit_list_fragment_container, fragment)
                    .commit();

            mEnvoyerCommandesButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyProductsInfoUploaded() {

        // After an upload, the stored orders are to be cleared, so the flag is set here and in the
        // fragment before navigating.
        mDeleteOnExit = true;

        Fragment fragment_invoice_list = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (fragment_invoice_list != null && fragment_invoice_list.getClass() == ProduitCentralListFragment.class) {
            ((ProduitCentralListFragment) fragment_invoice_list).setDeleteOnExit(true);
        }

        Class intentResultActivityClass = (Class) getIntent().getSerializableExtra("EXTRA_ACTIVITY_CLASS");

        if (intentResultActivityClass == null) {

            // With no EXTRA_ACTIVITY_CLASS, both screens are started as one stack, with
            // ScansTransmittedActivity on top and MainActivity beneath it for Back.
            Intent mainActivityAndInvoicesTransmittedActivityIntents[] = {
                    new Intent(this, MainActivity.class),
                    new Intent(this, ScansTransmittedActivity.class)
            };

            startActivities(mainActivityAndInvoicesTransmittedActivityIntents);
        } else {

            // When a caller class was given, only the transmitted screen opens, and the caller
            // receives RESULT_CANCELED.
            ReceptionCentraliseesActivity.this.startActivity(new Intent(this, ScansTransmittedActivity.class));
            setResult(RESULT_CANCELED);
        }

        // finish() leads to onPause, where saveCommandes empties the stored orders because the
        // flag is now set.
        finish();
    }

    public void saveCommandes() {

        // Replaces the whole stored order table in one transaction. With two orders and the flag
        // false, the table ends with two rows; with the flag true, it ends empty.
        List<CentralListItem> commandeList = ((CentralCodeAdapter) mCommandeCodeRecyclerView.getAdapter()).getItems();

        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(CentralListItem.class).execute();

            if (!mDeleteOnExit) {

                Iterator<CentralListItem> it = commandeList.iterator();
                while (it.hasNext()) {
                    CentralListItem item = it.next();

                    // Each item is saved through clone(), so the adapter's own objects are not the
                    // ones passed to save().
                    item.clone().save();
                }
            }

            // Marked successful only when no exception occurred. Otherwise endTransaction rolls
            // back, and the previously stored rows stay.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
