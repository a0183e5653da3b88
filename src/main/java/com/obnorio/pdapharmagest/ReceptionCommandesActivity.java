/*
 * Runs order receiving: a fragment container holds either a barcode prompt or the list of received
 * products, and a three-column grid holds the orders (CommandesListItem) being received. Products
 * start from one of three JSON history slots in SharedPreferences or from the database. Later ones
 * arrive by scan or manual entry. The first added product swaps the prompt for the list. Sending
 * joins XML for the orders with the list fragment's product XML and passes it to that fragment.
 * Orders are written to the database on every pause unless mDeleteOnExit was set by discarding the
 * list or by a finished upload.
 */
package com.obnorio.pdapharmagest;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obnorio.pdapharmagest.adapter.CommandeCodeAdapter;
import com.obnorio.pdapharmagest.classes.CommandesListItem;
import com.obnorio.pdapharmagest.entities.Produit;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.scanner.ZebraScannerManager;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReceptionCommandesActivity extends AOffipdaScannerActivity
        implements View.OnClickListener, CheckboxDialogFragment.CheckboxDialogFragmentListener,
        BarcodeFragment.OnFragmentInteractionListener, ProduitListFragment.OnFragmentInteractionListener,
        ClipboardManager.OnPrimaryClipChangedListener, DialogInterface.OnClickListener {

    /**
     * Assigned only in getContentView; setUpFragment and the manual-entry listener read it.
     */
    private SharedPreferences mSharedPreferences;
    private boolean mDisplayProductNames = false;
    private RecyclerView mCommandeCodeRecyclerView;
    private TextView mToolbarTitle;
    private EditText mSearchEditText;
    private ImageView mSearchImageView;
    private ImageView mCloseActivityImageView, mHistoriqueImageView;
    private ImageView mMoreImageView;
    private EditText mManualBarcodeEntryEditText;
    private ViewGroup mEnvoyerCommandesButton;
    private InputMethodManager imm;

    // Tag of the CheckboxDialogFragment
    private static String CHECKBOX_DIALOG = "CHECKBOX_DIALOG";
    /**
     * When true, saveCommandes clears the stored orders without saving them again.
     */
    private boolean mDeleteOnExit = false;

    protected int getContentView() {
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return R.layout.activity_reception_commandes;
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveCommandes();
    }

    private void setUpFragment() {
        Fragment fragment;
        List<Produit> produitList;
        // A value of 0 (the default) loads from the database. Values 1 to 3 choose a history slot.
        // Any other positive value keeps the empty list, which leads to the barcode fragment.
        int positionHistorique = getIntent().getIntExtra("HISTORIQUE_R", 0);
        if(positionHistorique>0){
            produitList = new ArrayList<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Fields marked transient, static or final are left out of deserialization.
            gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL);
            Gson gson = gsonBuilder.create();
            if(positionHistorique == 1){
                Type type = new TypeToken<List<Produit>>() {}.getType();
                // A missing slot gives a null string, which Gson turns into a null list; the
                // barcode fragment is then shown.
                produitList = gson.fromJson(mSharedPreferences.getString("reception_historique_1", null), type);
            }
            if(positionHistorique == 2){
                Type type = new TypeToken<List<Produit>>() {}.getType();
                produitList = gson.fromJson(mSharedPreferences.getString("reception_historique_2", null), type);

            }
            if(positionHistorique == 3){
                Type type = new TypeToken<List<Produit>>() {}.getType();
                produitList = gson.fromJson(mSharedPreferences.getString("reception_historique_3", null), type);

            }
        }else{
            produitList = Produit.getAllFromDatabase();
        }

        if (produitList != null && produitList.size() > 0) {
            List<Produit> newList = new ArrayList<>();
            for (Produit p : produitList) {
                newList.add(new Produit(p));
            }
            // The cast holds because newList is built as an ArrayList.
            fragment = ProduitListFragment.newInstance((ArrayList<Produit>) newList);
            // The send button is made visible only when the product list is shown.
            mEnvoyerCommandesButton.setVisibility(View.VISIBLE);
        } else {
            fragment = BarcodeFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.produit_list_fragment_container, fragment)
                .commit();
    }

    @Override
    protected void setupUI() {
        // This must be found before setUpFragment, which sets its visibility.
        mEnvoyerCommandesButton = findViewById(R.id.envoyer_commandes_button);
        setUpFragment();

        mToolbarTitle = findViewById(R.id.txt_toolbar_title);

        mCloseActivityImageView = findViewById(R.id.close_activity_image_view);
        mCloseActivityImageView.setOnClickListener(this);
        mMoreImageView = findViewById(R.id.more_image_view);
        mMoreImageView.setOnClickListener(this);
        mHistoriqueImageView = findViewById(R.id.historique_image_view);
        mHistoriqueImageView.setOnClickListener(this);

        mManualBarcodeEntryEditText = findViewById(R.id.et_manual_barcode_entry);
        mManualBarcodeEntryEditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // The typed text is resolved against the "serveur_selected" preference (0 if
                // unset); the product code comes back as pair.first.
                Pair pair = ZebraScannerManager.getProductCode(
                        this,
                        mManualBarcodeEntryEditText.getText().toString(),
                        mSharedPreferences.getInt("serveur_selected", 0));
                if (pair != null && pair.first != null) { // An invalid code gives a null pair or a null code
                    Produit p = new Produit();
                    p.setCode((String) pair.first);
                    insertOrUpdateProduitListFragment(p);
                }
                // The field is cleared whether the code was accepted or not, and returning true
                // consumes the Enter key.
                mManualBarcodeEntryEditText.setText("");
                return true;
            }
            return false;
        });

        mEnvoyerCommandesButton.setOnClickListener(this);

        mSearchEditText = findViewById(R.id.search_edit_text);
        mSearchEditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
                // Search only works while the product list is shown; otherwise the search field
                // stays open with its text.
                if (fragment.getClass() == ProduitListFragment.class) {
                    ((ProduitListFragment)fragment).highlightProductsCorrespondingToSearchArgument(mSearchEditText.getText().toString());

                    mToolbarTitle.setVisibility(View.VISIBLE);
                    mSearchEditText.setVisibility(View.GONE);
                    mSearchEditText.setText("");
                    manager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                }

            }
            // Returning false lets the key event continue to other handlers.
            return false;
        });
        mSearchImageView = findViewById(R.id.search_image_view);
        mSearchImageView.setOnClickListener(this);

        mCommandeCodeRecyclerView = findViewById(R.id.commandes_ids_recycler_view);
        mCommandeCodeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void onClick(View view) {
        if (view == mCloseActivityImageView) {
            // This activity handles both buttons in onClick(DialogInterface, int).
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.msg_supprimerListe))
                    .setPositiveButton(getResources().getString(R.string.alertdialog_yes_button), this)
                    .setNegativeButton(getResources().getString(R.string.alertdialog_no_button), this)
                    .create()
                    .show();
        } else if (view == mMoreImageView) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            // Any earlier dialog with the same tag is removed in the same transaction, so only one
            // is shown.
            Fragment previousFragment = getSupportFragmentManager().findFragmentByTag(CHECKBOX_DIALOG);
            if (previousFragment != null) {
                transaction.remove(previousFragment);
            }
            // Create and show the dialog
            CheckboxDialogFragment fragment = CheckboxDialogFragment.newInstance(mDisplayProductNames, this);
            fragment.show(transaction, CHECKBOX_DIALOG);
        }
        else if (view == mEnvoyerCommandesButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Commandes_titleDialogConfirmation));
            builder.setMessage(getResources().getString(R.string.Commandes_messageDialogConfirmation));
            builder.setPositiveButton(getResources().getString(R.string.alertdialog_yes_button), (dialog, which) -> {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
                if(fragment.getClass() == ProduitListFragment.class){
                    ProduitListFragment produitListFragment = (ProduitListFragment) fragment;
                    // The adapter is the one set in setupData.
                    List<CommandesListItem> commandesListItems = ((CommandeCodeAdapter)mCommandeCodeRecyclerView.getAdapter()).getItems();
                    if(commandesListItems.size()>0){
                        try{
                            // One cde element is written per order, with the supplier name
                            // URL-encoded, so "A B" becomes "A+B". The declaration goes in front,
                            // and the product XML from the fragment is appended.
                            String commandesListXML = "<CdeRecept xmlns='http://tempuri.org/XMLSchema.xsd'>";
                            for (CommandesListItem item : commandesListItems) {
                                String nomFourn = URLEncoder.encode(item.getNomFournisseur(), "UTF-8");
                                commandesListXML+="<cde NumCde='"+item.getNumCommande()+"' Type='"+item.getTypeCommande()+"' NomFourn='"+ nomFourn +"' DateCde='"+item.getDateCommande()+"' />";
                            }
                            commandesListXML = "<?xml version=\"1.1\" encoding=\"utf-8\"?>" + commandesListXML+ produitListFragment.createProduitsXML();
                            produitListFragment.sendListeCommandeTask(commandesListXML);
                        }catch (Exception e){
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg_aucuneCommandeSelectionnee), Toast.LENGTH_LONG).show();
                    }
                }

            });
            builder.setNegativeButton(getResources().getString(R.string.alertdialog_no_button), (dialog, which) -> {});
            builder.create();
            builder.show();
        }
        else if (view == mSearchImageView) {
            // Each tap switches between the toolbar title and the search field, with the keyboard
            // shown or hidden to match.
            if (mSearchEditText.getVisibility() == View.GONE) {
                mToolbarTitle.setVisibility(View.GONE);
                mSearchEditText.setVisibility(View.VISIBLE);
                mSearchEditText.requestFocus();
                imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                mToolbarTitle.setVisibility(View.VISIBLE);
                mSearchEditText.setVisibility(View.GONE);
                mSearchEditText.setText("");
                imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            }
        }
        else if (view == mHistoriqueImageView) {
            startActivity(new Intent(this, ListeHistoriqueReceptionActivity.class));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
            case DialogInterface.BUTTON_POSITIVE:
                // "Yes" discards: with the flag set, the saveCommandes run from onPause deletes
                // the stored orders. The list fragment is flagged too before the activity finishes
                // and CommandesActivity opens.
                mDeleteOnExit = true;
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
                if (fragment != null && fragment.getClass() == ProduitListFragment.class) {
                    ((ProduitListFragment)fragment).setDeleteOnExit(true);
                }
                Intent intent = new Intent(this, CommandesActivity.class);
                finish();
                startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // "No" just closes, so onPause saves the orders again.
                finish();
                break;
        }
    }


    @Override
    protected void setupData() {
        // Orders passed in the intent replace all stored rows. Without them, the stored rows are
        // reloaded as clones. Either set is saved again by saveCommandes on pause.
        ArrayList<CommandesListItem> commandesItems = getIntent().getParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_COMMANDES_ITEMS);
        if(commandesItems != null){
            new Delete().from(CommandesListItem.class).execute();
        }else{
            commandesItems = new ArrayList<>();
            List<CommandesListItem> items = new Select().from(CommandesListItem.class).execute();
            for (CommandesListItem c: items) {
                commandesItems.add(c.clone());
            }
        }
        mCommandeCodeRecyclerView.setAdapter(new CommandeCodeAdapter(this, commandesItems));
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }

    @Override
    protected void saveData(Bundle outState) {
    }

    /**
     * While the barcode fragment (or any other) is shown, this product starts a new list fragment.
     * Otherwise the existing list merges it through updateData.
     */
    private void insertOrUpdateProduitListFragment(Produit produit) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (fragment.getClass() != ProduitListFragment.class) {
            List<Produit> list = new ArrayList<>();
            list.add(produit);
            fragment = ProduitListFragment.newInstance((ArrayList<Produit>) list);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.produit_list_fragment_container, fragment)
                    .commit();
        } else {
            ((ProduitListFragment)fragment).updateData(produit);
        }
        mEnvoyerCommandesButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckboxStateChanged(boolean isChecked) {
        mDisplayProductNames = isChecked;
    }

    @Override
    public void notifyProductListEmpty() {
        // When the last product is removed, the barcode fragment comes back. The send button
        // becomes INVISIBLE, so its layout space is kept.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (fragment != null && fragment.getClass() == ProduitListFragment.class) {
            fragment = BarcodeFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.produit_list_fragment_container, fragment)
                    .commit();
            mEnvoyerCommandesButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyProductsInfoUploaded() {
        // After a successful upload, both this activity and the list fragment are flagged so
        // nothing is saved again on exit.
        mDeleteOnExit = true;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (fragment != null && fragment.getClass() == ProduitListFragment.class) {
            ((ProduitListFragment)fragment).setDeleteOnExit(true);
        }
        Class mainActivityClass = (Class) getIntent().getSerializableExtra(ObnorioConstants.KEY_EXTRA_ACTIVITY_CLASS);
        // With no calling activity class given, MainActivity is started with
        // ScansTransmittedActivity stacked above it. Otherwise only ScansTransmittedActivity
        // opens, and the caller gets RESULT_CANCELED.
        if (mainActivityClass == null) {
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(this, MainActivity.class);
            intents[1] = new Intent(this, ScansTransmittedActivity.class);
            startActivities(intents);
        } else {
            Intent intent = new Intent(this, ScansTransmittedActivity.class);
            startActivity(intent);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Runs on every pause and depends on the adapter set in setupData. The delete and the saves
     * share one transaction. If anything throws before setTransactionSuccessful, endTransaction in
     * finally rolls back, and the previous rows remain.
     */
    public void saveCommandes(){
        List<CommandesListItem> commandesItems = ((CommandeCodeAdapter)mCommandeCodeRecyclerView.getAdapter()).getItems();
        ActiveAndroid.beginTransaction();
        try {
            // remove previously saved commandes list
            new Delete().from(CommandesListItem.class).execute();

            if (!mDeleteOnExit) {
                for (CommandesListItem commandesItem : commandesItems) {
                    // Each saved row is a clone of the adapter item, not the item itself.
                    commandesItem.clone().save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public void onScannerData(String scannedData, String codeProduit, CodeDatamatrix codeDatamatrix) {
        // Blank scans are ignored. A datamatrix code is recorded in the product's map with a count
        // of 1.
        if (StringUtils.isNotBlank(scannedData)) {
            Produit produit = new Produit();
            produit.setCode(codeProduit);
            if (codeDatamatrix != null) {
                produit.getDataMatrixCodes().put(codeDatamatrix, 1);
            }
            insertOrUpdateProduitListFragment(produit);
        }
    }

    @Override
    public void onRejectScannerData(String scannedData) {
        // A rejected 8-character scan gets the EAN-8 message; every other length gets the generic
        // one.
        if (scannedData.length() == 8) {
            Toast.makeText(this, R.string.zebra_scanner_ean_8, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.zebra_scanner_only_code_7_and_13, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBarcodeClick(View view) {

    }

    @Override
    public void onPrimaryClipChanged() {

    }
}
