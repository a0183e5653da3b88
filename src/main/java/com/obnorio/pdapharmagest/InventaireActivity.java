/*
 * Runs the inventory count screen. Each hardware scan, typed code or clipboard text becomes an
 * Inventaire with quantity 1 and is merged into an InventaireListFragment in
 * produit_list_fragment_container. While there is nothing to count, a BarcodeFragment occupies
 * that container instead. setupData picks the starting list from the database or from one of three
 * saved history slots, and it relies on the views and preferences bound in setupUI. After a
 * confirmed upload, the activity opens the transmitted screen and empties the list once the user
 * comes back. A toolbar search highlights matching products, and a keyboard lock flag, stored
 * under is_inventaire_locked, decides whether the manual entry field consumes editor actions.
 */
package com.obnorio.pdapharmagest;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.utils.LockEditText;
import com.obnorio.pdapharmagest.utils.SoftKeyboardStateWatcher;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class InventaireActivity extends AScannerActivity implements
        InventaireListFragment.OnFragmentInteractionListener,
        ClipboardManager.OnPrimaryClipChangedListener,
        TextView.OnEditorActionListener,
        BarcodeFragment.OnFragmentInteractionListener, View.OnClickListener {

    /**
     * Container acting as the send button. It is made visible whenever a list fragment is put in
     * place, and hidden when the list becomes empty.
     */
    private ViewGroup mEnvoyerInventaireButton;

    /**
     * Set to true after an upload, so that the list is emptied the next time the screen resumes.
     */
    private boolean mDeleteOnExit = Boolean.FALSE;
    private TextView mToolbarTitle;
    private ImageView mSearchImageView;
    private ImageView mHistoriqueImageView;
    private EditText mSearchEditText;
    private InputMethodManager imm;
    private LockEditText mManualBarcodeEntryEditText;
    /**
     * Mirrors the is_inventaire_locked preference. When true, the manual entry field consumes
     * every editor action other than Done.
     */
    private boolean isLocked;
    /**
     * Bar holding the lock and unlock icons. It is visible only while the soft keyboard is open
     * and the manual entry field has focus.
     */
    private LinearLayout lockLayout;
    private ImageView imgLockedKeyboard;
    private ImageView imgUnlockedKeyboard;

    @Override
    protected int getContentView() {
        return R.layout.activity_inventaire;
    }

    @Override
    protected void setupData() {
        // Kept so the search toggle and handlers can show or hide the keyboard later.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<Inventaire> produits = null;
        // An absent extra or 0 loads the live count from the database. 1, 2 and 3 select a saved
        // history slot. Any other positive value leaves an empty list, e.g. 4 ends on the
        // BarcodeFragment.
        int idHistorique = getIntent().getIntExtra("HISTORIQUE", 0);
        if (idHistorique > 0) {
            produits = new ArrayList<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Final, transient and static fields of Inventaire are ignored when the saved JSON is
            // read.
            gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            Gson gson = gsonBuilder.create();
            if (idHistorique == 1) {
                String json = mSharedPreferences.getString("inventaire_historique_1", null);
                Type type = new TypeToken<List<Inventaire>>() {
                }.getType();
                // If the slot key is missing, json is null and Gson returns null, which the
                // emptiness check below treats like an empty list.
                produits = gson.fromJson(json, type);
            }
            if (idHistorique == 2) {
                String json = mSharedPreferences.getString("inventaire_historique_2", null);
                Type type = new TypeToken<List<Inventaire>>() {
                }.getType();
                produits = gson.fromJson(json, type);
            }
            if (idHistorique == 3) {
                String json = mSharedPreferences.getString("inventaire_historique_3", null);
                Type type = new TypeToken<List<Inventaire>>() {
                }.getType();
                produits = gson.fromJson(json, type);
            }
        } else {
            produits = Inventaire.getAllFromDatabase();
        }

        Fragment fragment = null;
        // A non-empty list opens the list fragment with a new ArrayList of each product's clone().
        // Otherwise the barcode prompt is shown.
        if (CollectionUtils.isNotEmpty(produits)) {
            ArrayList<Inventaire> cloneProduits = new ArrayList<>();
            for (Inventaire produit : produits) {
                cloneProduits.add(produit.clone());
            }
            fragment = InventaireListFragment.newInstance(cloneProduits, mManualBarcodeEntryEditText);
            mEnvoyerInventaireButton.setVisibility(View.VISIBLE);
            mManualBarcodeEntryEditText.requestFocus();
        } else {
            fragment = BarcodeFragment.newInstance();
        }

        // replace swaps out whatever fragment the container held, so the container holds a single
        // fragment at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.produit_list_fragment_container, fragment).commit();

        // The lock bar follows the soft keyboard, but it only appears when the keyboard opens for
        // the manual entry field.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(findViewById(R.id.activity_inventaires));
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (mManualBarcodeEntryEditText.hasFocus()) {
                    lockLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                lockLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by notifyProductsInfoUploaded, so this branch runs when the user returns from the
        // transmitted screen.
        if (mDeleteOnExit) {
            // Once only: a count started after the upload is kept.
            mDeleteOnExit = false;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
            // If the barcode prompt is showing, there is no list to clear.
            if (fragment instanceof InventaireListFragment) {
                ((InventaireListFragment) fragment).removeAllItems();
            }
        }
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void saveData(Bundle outState) {
    }

    @Override
    protected void setupUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.inventaireToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Opened here because setupData reads the history slots from it.
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        isLocked = false;
        // Every time the UI is built, the lock starts unlocked and that value is written back, so
        // a locked value from earlier is not reused.
        mSharedPreferences.edit().putBoolean("is_inventaire_locked", isLocked).apply();

        mToolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);

        mManualBarcodeEntryEditText = (LockEditText) findViewById(R.id.et_manual_barcode_entry);
        // On Done, the typed text is handed to the scanner broadcast receiver instead of being
        // added directly, and the field is then cleared for the next entry.
        mManualBarcodeEntryEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();

                scannerManager.getBroadcastReceiver().sendData(
                        mManualBarcodeEntryEditText.getText().toString(), false);
                mManualBarcodeEntryEditText.setText("");
                return true;
            }
            // Other actions are swallowed only while locked. Returning false lets the default
            // editor handling run.
            return isLocked;
        });

        mManualBarcodeEntryEditText.requestFocus();

        mEnvoyerInventaireButton = (ViewGroup) findViewById(R.id.envoyer_inventaire_button);
        mEnvoyerInventaireButton.setOnClickListener(this);

        mSearchEditText = (EditText) findViewById(R.id.edt_toolbar_search);
        mSearchEditText.setOnEditorActionListener(this);

        mSearchImageView = (ImageView) findViewById(R.id.search_image_view);
        mSearchImageView.setOnClickListener(this);

        mHistoriqueImageView = (ImageView) findViewById(R.id.historique_image_view);
        mHistoriqueImageView.setOnClickListener(this);

        lockLayout = (LinearLayout) findViewById(R.id.layout_lock_keyboard);

        imgLockedKeyboard = (ImageView) findViewById(R.id.img_locked_keyboard);
        // The two icons form a toggle: each click hides the clicked icon, shows the other one and
        // stores the new lock value.
        imgLockedKeyboard.setOnClickListener(view -> {
            imgLockedKeyboard.setVisibility(View.GONE);
            isLocked = false;
            mSharedPreferences.edit().putBoolean("is_inventaire_locked", isLocked).apply();
            imgUnlockedKeyboard.setVisibility(View.VISIBLE);
        });

        imgUnlockedKeyboard = (ImageView) findViewById(R.id.img_unlocked_keyboard);
        imgUnlockedKeyboard.setOnClickListener(view -> {
            imgUnlockedKeyboard.setVisibility(View.GONE);
            isLocked = true;
            mSharedPreferences.edit().putBoolean("is_inventaire_locked", isLocked).apply();
            imgLockedKeyboard.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onClick(View view) {
        // Asks for confirmation before sending. On yes, and only if a list is showing, the list is
        // turned into an XML string and passed to the fragment's send task.
        if (view == mEnvoyerInventaireButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Inventaire_titleDialogConfirmation));
            builder.setMessage(getResources().getString(R.string.Inventaire_messageDialogConfirmation));
            builder.setPositiveButton(getResources().getString(R.string.alertdialog_yes_button),
                    (dialog, id) -> {

                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
                        if (fragment instanceof InventaireListFragment) {
                            InventaireListFragment produitListFragment = (InventaireListFragment) fragment;
                            String inputParams = produitListFragment.createProduitsXML();
                            produitListFragment.sendListeCommandeTask(inputParams);
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.alertdialog_no_button), (dialog, id) -> {
                       /*do nothing*/
            });
            builder.create();
            builder.show();
        } else if (view == mSearchImageView) {
            // The search field replaces the toolbar title and opens the keyboard. A second click
            // restores the title, clears the field and gives focus back to manual entry.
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
        } else if (view == mHistoriqueImageView) {
            Intent intent = new Intent(this, ListeHistoriqueInventaireActivity.class);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
            // Tells the history screen whether a count is in progress, meaning a list fragment is
            // currently in the container.
            boolean isListeEnCours = fragment instanceof InventaireListFragment;
            intent.putExtra("saisieInventaireEnCours", isListeEnCours);
            startActivity(intent);
        }
    }

    @Override
    public void onBarcodeClick(View view) {

    }

    /**
     * The first product of a count creates the list fragment holding just that product. Later
     * products go to the existing fragment's updateData. Either way, the entry field is cleared
     * and refocused, and the send button is shown.
     */
    private void insertOrUpdateProduitListFragment(Inventaire produitToInsert) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (!(fragment instanceof InventaireListFragment)) {
            ArrayList<Inventaire> produitArrayList = new ArrayList<>();
            produitArrayList.add(produitToInsert);

            fragment = InventaireListFragment.newInstance(produitArrayList, mManualBarcodeEntryEditText);
            getSupportFragmentManager().beginTransaction().replace(R.id.produit_list_fragment_container, fragment).commit();
        } else {
            InventaireListFragment produitListFragment = (InventaireListFragment) fragment;
            produitListFragment.updateData(produitToInsert);
        }

        mManualBarcodeEntryEditText.setText("");
        mManualBarcodeEntryEditText.requestFocus();

        mEnvoyerInventaireButton.setVisibility(View.VISIBLE);
    }

    /**
     * Any editor action from the search field runs the search; actionId is not checked. The search
     * only runs when a list is showing, and otherwise the field stays open. Returning false keeps
     * the default handling.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // redirect rechercheEditText:
        if (view == mSearchEditText) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
            if (fragment instanceof InventaireListFragment) {
                InventaireListFragment produitListFragment = (InventaireListFragment) fragment;
                SpannableStringBuilder sb = (SpannableStringBuilder) view.getText();
                String strSearch = sb.toString();
                produitListFragment.highlightProductsCorrespondingToSearchArgument(strSearch);
                mToolbarTitle.setVisibility(View.VISIBLE);
                mSearchEditText.setVisibility(View.GONE);
                mSearchEditText.setText("");
                mManualBarcodeEntryEditText.requestFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }

    /**
     * Called when the list becomes empty. The list is replaced by the barcode prompt and the send
     * button is hidden, and nothing happens if the prompt is already showing.
     */
    @Override
    public void notifyProductListEmpty() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (fragment instanceof InventaireListFragment) {
            fragment = BarcodeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.produit_list_fragment_container, fragment).commit();
            mEnvoyerInventaireButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyProductsInfoUploaded() {
        mDeleteOnExit = true;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.produit_list_fragment_container);
        if (fragment instanceof InventaireListFragment) {
            ((InventaireListFragment) fragment).setDeleteOnExit(mDeleteOnExit);
        }

        Intent intent = new Intent(InventaireActivity.this, InventaireTransmittedActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        ClipData.Item item = clipData.getItemAt(clipData.getItemCount() - 1);
        String text = (String) item.getText();

        insertOrUpdateProduitListFragment(new Inventaire(text, 1));
    }

    @Override
    public void onScannerData(String sourceID, String dataString, DatamatrixContainer datamatrixContainer) {
        super.onScannerData(sourceID, dataString, datamatrixContainer);
        insertOrUpdateProduitListFragment(new Inventaire(dataString, 1));
    }
}
