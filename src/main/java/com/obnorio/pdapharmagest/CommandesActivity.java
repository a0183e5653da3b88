/*
 * Shows the orders fetched from the server and lets the user search, filter by type, sort and
 * select them, then sends the selected ones to the reception screen. onCreate builds the views
 * through initUI and starts AsyncData, which checks Wi‑Fi, downloads JSON over HTTP, stores the
 * result in mItems and installs a CommandesAdapter. Search, type filter and select-all build lists
 * from mItems or from the adapter's current list and push them through initializeAdapterWithItems,
 * while the two sort checkboxes reorder whatever the adapter currently shows. TestClick recounts
 * selected rows after each selection change to drive the footer.
 */
package com.obnorio.pdapharmagest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnorio.pdapharmagest.adapter.CommandesAdapter;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.classes.CommandesListItem;
import com.obnorio.pdapharmagest.utils.GlobalVariables;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;
import com.obnorio.pdapharmagest.utils.ToolbarSearchEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class CommandesActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    /**
     * Full list from the last download; the other lists are derived from it or from the adapter,
     * and it stays null until AsyncData finishes.
     */
    private List<CommandesListItem> mItems;
    private List<CommandesListItem> mSearchItems;
    private List<CommandesListItem> mFilterItems;
    private ProgressDialog pDialog;
    private String jsonCommandesUrl;
    /**
     * Set in onPreExecute and read by doInBackground and onPostExecute, so all three phases agree
     * on whether a request was made.
     */
    private boolean flagWifi;
    private CheckBox CheckBoxFilterName, CheckBoxFilterDate;
    private Spinner SpinnerSuppliers;
    private LinearLayout LayoutFilterName, LayoutFilterDate;
    private CheckBox CheckBoxSelectAll;
    private List<CommandesListItem> mSelectAllItems;
    private List<CommandesListItem> mTempItems;
    /**
     * Links the launch in the reception button handler to the check in onActivityResult.
     */
    private int REQUEST_CODE = 55;
    private RelativeLayout layoutFooter;
    private TextView TextViewOrders;
    private ImageView mReceptionCommandesButton;
    /**
     * Set when the user leaves for Wi‑Fi settings, so onResume rebuilds the screen and retries the
     * download.
     */
    private boolean flagRefresh = false;

    SharedPreferences sharedprefs;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commandes);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.commandesToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initUI();

        sharedprefs = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        // The server address comes from the "server_ip" preference; type=T is a fixed part of the
        // query.
        jsonCommandesUrl = "http://" + sharedprefs.getString("server_ip", "") + "/lgpi.query/rest/v2/commande/lister?type=T";
        new AsyncData().execute(jsonCommandesUrl);
    }

    private void initUI() {
        final TextView textViewToolBarTitle = (TextView)findViewById(R.id.txt_toolbar_title);
        final ToolbarSearchEditText editTextToolBarSearch = (ToolbarSearchEditText) findViewById(R.id.edt_toolbar_search);

        // listener to button of keyboard
        editTextToolBarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key triggers a search; returning false lets the editor keep its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    searchingOrders(v.getText().toString());

                    // An empty query swaps the search field back to the title, returning the
                    // toolbar to its idle look.
                    if (v.getText().toString().equals("")) {
                        textViewToolBarTitle.setVisibility(View.VISIBLE);
                        editTextToolBarSearch.setVisibility(View.GONE);
                    }

                    // On ferme le clavier
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

        // bouton de recherche
        LinearLayout layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The same button acts as a toggle: when the field is already visible it runs the
                // search, otherwise it reveals the field, focuses it and asks for the keyboard.
                if (editTextToolBarSearch.getVisibility() == View.VISIBLE) {
                    final String searchingQuery = editTextToolBarSearch.getText().toString();
                    searchingOrders(searchingQuery);

                    // On transforme l'edittext en texte
                    if (searchingQuery.equals("")) {
                        textViewToolBarTitle.setVisibility(View.VISIBLE);
                        editTextToolBarSearch.setVisibility(View.GONE);
                    }

                    // On ferme le clavier
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                else {
                    // On transforme le titre de la toolbar en editText
                    textViewToolBarTitle.setVisibility(View.GONE);
                    editTextToolBarSearch.setVisibility(View.VISIBLE);
                    editTextToolBarSearch.requestFocus();
                    // On montre le clavier
                    imm.showSoftInput(editTextToolBarSearch, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // bouton l'historique
        LinearLayout layoutHistory = (LinearLayout) findViewById(R.id.layout_history);
        layoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommandesActivity.this, ListeHistoriqueReceptionActivity.class);
                startActivity(intent);
            }
        });

        // le footer
        layoutFooter = (RelativeLayout) findViewById(R.id.footer);
        TextViewOrders = (TextView) findViewById(R.id.txt_order_number);

        // The filter button toggles this overlay; checking or unchecking either sort checkbox
        // closes it again.
        final LinearLayout layoutHiddenOverlay = (LinearLayout) findViewById(R.id.hidden_overlay);
        // bouton du filtre
        LinearLayout layoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutHiddenOverlay.getVisibility() == View.VISIBLE) {
                    layoutHiddenOverlay.setVisibility(View.GONE);
                }
                else {
                    layoutHiddenOverlay.setVisibility(View.VISIBLE);
                }
            }
        });

        // récupérer le recycler view
        mRecyclerView = (RecyclerView) findViewById(R.id.commandes_recyler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // spinner des fournisseurs
        SpinnerSuppliers = (Spinner) findViewById(R.id.spn_suppliers);

        // si un élément est sélectionné
        SpinnerSuppliers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before the download completes are ignored because there is
                // nothing to filter yet.
                if (mItems == null) return;

                mTempItems = new ArrayList<CommandesListItem>();

                // Resetting select-all first means a new type filter never starts in an
                // all-selected state; if the box was checked, its listener runs now.
                CheckBoxSelectAll.setChecked(false);

                // DIRECT
                if (position == 1) {
                    for (CommandesListItem item : mItems) {
                        if (item.getTypeCommande().equals("DIRECT")) {
                            mTempItems.add(item);
                        }
                    }
                }
                // REPARTITEUR
                else if (position == 2) {
                    for (CommandesListItem item : mItems) {
                        if (item.getTypeCommande().equals("REPARTITEUR")) {
                            mTempItems.add(item);
                        }
                    }
                }
                // Tous
                else {
                    // mTempItems then refers to the same list object as mItems.
                    mTempItems = mItems;
                }
                initializeAdapterWithItems(mTempItems);
                // Re-sorts by date after filtering; CompoundButton only notifies its listener when
                // the state actually changes, so if date sorting was already checked no new sort
                // runs here.
                CheckBoxFilterDate.setChecked(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // ouvrir la liste des fournisseurs au clic
        ImageView imgSpinnerSuppliers = (ImageView)findViewById(R.id.image_spinnner_suppliers);
        imgSpinnerSuppliers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerSuppliers.performClick();
            }
        });

        // si la checkbox "Par nom" est cochée
        CheckBoxFilterName = (CheckBox) findViewById(R.id.checkbox_filter_name);
        CheckBoxFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two sort options exclude each other: checking one unchecks the other, and
                // unchecking alone does not re-sort.
                if (isChecked) {
                    CheckBoxFilterDate.setChecked(false);
                    filterByName();
                }

                layoutHiddenOverlay.setVisibility(View.GONE);
            }
        });

        // si la checkbox "Par date" est cochée
        CheckBoxFilterDate = (CheckBox) findViewById(R.id.checkbox_filter_date);
        // cocher d'office au départ
        CheckBoxFilterDate.setChecked(true);
        CheckBoxFilterDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CheckBoxFilterName.setChecked(false);
                    filterByDate();
                }
                layoutHiddenOverlay.setVisibility(View.GONE);
            }
        });

        // définir le layout complet comme étant cliquable (Par nom)
        LayoutFilterName = (LinearLayout) findViewById(R.id.layout_filter_name);
        // Clicking anywhere on the row toggles the checkbox through performClick, which fires its
        // change listener.
        LayoutFilterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxFilterName.performClick();
            }
        });

        // définir le layout complet comme étant cliquable (Par date)
        LayoutFilterDate = (LinearLayout) findViewById(R.id.layout_filter_date);
        LayoutFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxFilterDate.performClick();
            }
        });

        // cliquer sur la checkbox afin de tout sélectionner
        CheckBoxSelectAll = (CheckBox) findViewById(R.id.cbx_select_all);
        CheckBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, every row the adapter currently shows is marked selected and
                // collected; when unchecked, every downloaded order is deselected and the
                // adapter's current list is shown again, so a filtered view keeps its filter
                // either way.
                mSelectAllItems = new ArrayList<CommandesListItem>();
                CommandesAdapter adapter = (CommandesAdapter) mRecyclerView.getAdapter();
                if (isChecked) {
                    for (CommandesListItem item : adapter.getCommandesItems()) {
                        item.setSelected(true);
                        mSelectAllItems.add(item);
                    }
                } else {
                    for (CommandesListItem item : mItems) {
                        item.setSelected(false);
                        mSelectAllItems = adapter.getCommandesItems();
                    }
                }

                initializeAdapterWithItems(mSelectAllItems);
                // Refreshes the footer count after the selection changed.
                TestClick();
            }
        });
        
        // cliquer sur le bouton réception des commandes
        mReceptionCommandesButton = (ImageView) findViewById(R.id.reception_commandes_button);
        mReceptionCommandesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CommandesActivity.this, ReceptionCommandesActivity.class);
                CommandesAdapter mAdapter = (CommandesAdapter) mRecyclerView.getAdapter();
                // Keeps only rows marked selected in the list the adapter currently shows, e.g. 2
                // checked out of 5 visible rows yields a list of 2.
                Collection<CommandesListItem> filtered = CollectionUtils.select(mAdapter.getCommandesItems(), new Predicate<CommandesListItem>() {
                    @Override
                    public boolean evaluate(CommandesListItem input) {
                        return input.isSelected();
                    }
                });
                
                List<CommandesListItem> list = new ArrayList(filtered);
                // The calling class and the selected orders travel as extras under keys from
                // ObnorioConstants; the cast works because the list was built as an ArrayList of
                // Parcelable items.
                i.putExtra(ObnorioConstants.KEY_EXTRA_ACTIVITY_CLASS, CommandesActivity.this.getClass());
                i.putParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_COMMANDES_ITEMS, (ArrayList<? extends Parcelable>) list);
                startActivityForResult(i, REQUEST_CODE);

                // On remet l'ensemble des commandes à false
                CommandesAdapter adapter = (CommandesAdapter) mRecyclerView.getAdapter();
                for (CommandesListItem item : mItems) {
                    item.setSelected(false);
                    mSelectAllItems = adapter.getCommandesItems();
                }
                // On remets la vue à 0
                initializeAdapterWithItems(mSelectAllItems);
                TestClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled reception closes this
        // screen too; other results keep it open.
        if (requestCode == REQUEST_CODE && resultCode == 0) {
            finish();
        }
    }

    /**
     * Matches the query case-insensitively as a substring of the order number or the supplier
     * name, always starting from the full mItems list, so a type filter chosen earlier is not
     * applied; e.g. "ab" matches supplier "Labo".
     */
    private void searchingOrders(String searchingQuery) {
        if (mItems == null) return;
        mSearchItems = new ArrayList<CommandesListItem>();
        for(CommandesListItem item : mItems) {
            if(item.getNumCommande().toLowerCase().contains(searchingQuery.toLowerCase()) || item.getNomFournisseur().toLowerCase().contains(searchingQuery.toLowerCase())) {
                mSearchItems.add(item);
            }
        }
        initializeAdapterWithItems(mSearchItems);
    }

    /**
     * Sorts the list the adapter currently returns by supplier name with String.compareTo, which
     * is case-sensitive, so names starting in uppercase come before those starting in lowercase.
     */
    public void filterByName() {
        mFilterItems = new ArrayList<CommandesListItem>();
        CommandesAdapter adapter = (CommandesAdapter) mRecyclerView.getAdapter();
        mFilterItems = adapter.getCommandesItems();

        Collections.sort(mFilterItems, new Comparator<CommandesListItem>() {
            @Override
            public int compare(CommandesListItem o1, CommandesListItem o2) {
                return o1.getNomFournisseur().compareTo(o2.getNomFournisseur());
            }
        });

        initializeAdapterWithItems(mFilterItems);
    }

    public void filterByDate() {
        mFilterItems = new ArrayList<CommandesListItem>();
        CommandesAdapter adapter = (CommandesAdapter) mRecyclerView.getAdapter();
        mFilterItems = adapter.getCommandesItems();

        // Orders by date, newest first, with null dates at the end: two non-null dates compare o2
        // against o1 to reverse the natural order, e.g. D1 before D2 gives compare(D1, D2) > 0, so
        // D2 is placed first.
        Collections.sort(mFilterItems, (CommandesListItem o1, CommandesListItem o2) -> {
            if(o1.getDateCommande() == null) {
                return o2.getDateCommande() == null ? 0 : 1;
            }
            else {
                if(o2.getDateCommande() == null){
                    return -1;
                }
                else {
                    return o2.getDateCommande().compareTo(o1.getDateCommande());
                }
            }
        });

        initializeAdapterWithItems(mFilterItems);
    }

    /**
     * The first call creates the adapter; later calls swap its list and redraw, keeping the same
     * adapter and layout manager.
     */
    private void initializeAdapterWithItems(List<CommandesListItem> items) {
        CommandesAdapter mAdapter = (CommandesAdapter) mRecyclerView.getAdapter();
        if(mAdapter == null) {
            mAdapter = new CommandesAdapter(getApplicationContext(), items);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setCommandesItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts selected rows among those the adapter shows: 1 uses the singular string, more than 1
     * the plural one, and 0 hides the footer with INVISIBLE, which keeps its space in the layout.
     */
    public void TestClick(){
        int counter = 0;
        CommandesAdapter adapter = (CommandesAdapter) mRecyclerView.getAdapter();
        for (CommandesListItem CheckList : adapter.getCommandesItems()) {
            if (CheckList.isSelected() == true) {
                counter++;
            }
        }
        if (counter == 1) {
            layoutFooter.setVisibility(View.VISIBLE);
            TextViewOrders.setText(counter + " " + getResources().getString(R.string.Commandes_uneCommande));
        }
        else if(counter > 1) {
            layoutFooter.setVisibility(View.VISIBLE);
            TextViewOrders.setText(counter + " " + getResources().getString(R.string.Commandes_beaucoupCommandes));
        }
        else {
            layoutFooter.setVisibility(View.INVISIBLE);
            TextViewOrders.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // recreate builds a fresh instance whose flagRefresh starts false again, and its onCreate
        // starts a new download now that Wi‑Fi may be on.
        if (flagRefresh) {
            recreate();
        }
    }

    /**
     * Offered when Wi‑Fi is off: the positive button leaves kiosk mode, opens the system Wi‑Fi
     * settings and marks the screen for a refresh on resume; the negative button closes the
     * screen.
     */
    public void showWifiDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.AjoutEtiquettes_horsLigneTitle));
        builder.setMessage(getResources().getString(R.string.AjoutEtiquettes_horsLigneMsg));
        builder.setPositiveButton(getResources().getString(R.string.HorsLigneWifiVerif), (DialogInterface dialog, int which) -> {
            GlobalVariables.getInstance().setKioskMode(false);
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            flagRefresh = true;
        });
        builder.setNegativeButton(getResources().getString(R.string.HorsLigneWifiAnnuler), (DialogInterface dialog, int which) -> {
            finish();
        });
        builder.create();
        builder.show();
    }

    /**
     * Gson target for the download; the JSON key "lstReceptionCommande" holds the array of orders.
     */
    class CommandesResponse {
        @Expose
        @SerializedName("lstReceptionCommande")
        private List<CommandesListItem> commandesList;

        private List<CommandesListItem> getCommandesList() {
            return commandesList;
        }

        public void setCommandesList(List<CommandesListItem> commandesList) {
            this.commandesList = commandesList;
        }
    }

    /**
     * Runs the download off the UI thread; onPreExecute and onPostExecute run on the UI thread and
     * may touch views.
     */
    class AsyncData extends AsyncTask<String, String, String> {

        @Override protected void onPreExecute() {
            super.onPreExecute();
            // Without Wi‑Fi no progress dialog is shown and doInBackground skips the request
            // entirely.
            if (!((OffipdaApplication)getApplicationContext()).isWifiEnabled()) {
                flagWifi = false;
                showWifiDialog();
            }
            else {
                flagWifi = true;
                pDialog = new ProgressDialog(CommandesActivity.this);
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                pDialog.show();
            }
        }

        @Override protected String doInBackground(String... params) {
            StringBuilder response = new StringBuilder();
            // Returns null when Wi‑Fi was off, an empty string when any step fails or the status
            // is not 200, and otherwise the body with its line breaks removed, since readLine
            // drops them.
            if (flagWifi) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");

                    String username = "offipda";
                    String password = "PASSWORD_PLACEHOLDER";
                    // Builds an HTTP Basic header from user and password joined by a colon,
                    // encoded with Base64.NO_WRAP so the header value holds no line break.
                    String authorization = "Basic " +
                            Base64.encodeToString(username.concat(":").concat(password).getBytes(), Base64.NO_WRAP);

                    connection.setRequestProperty("Authorization", authorization);
                    connection.setRequestProperty("Accept", "application/json");

                    int responseCode = connection.getResponseCode();
                    // A non-200 status jumps to the catch block, which also clears any partial
                    // body.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Post failed with error code " + responseCode);
                    }

                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    try {
                        String line;
                        while ((line = br.readLine()) != null) {
                            response.append(line);
                        }
                    } finally {
                        br.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setLength(0);
                } finally {
                    // Disconnect runs whether the read succeeded or failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return response.toString();
            }
            return null;
        }

        @Override protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog exists only when Wi‑Fi was on, hence the null check.
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            if (flagWifi) {
                // Fields that are final, transient or static are skipped during parsing.
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .create();

                CommandesResponse detailCommandeResponse = gson.fromJson(s, CommandesResponse.class);
                // When parsing produces no response object, an empty list is used so the adapter
                // still receives a list.
                mItems = detailCommandeResponse != null ? detailCommandeResponse.getCommandesList() : new ArrayList<CommandesListItem>();


                // A new adapter is installed rather than reused, replacing any list shown before.
                mRecyclerView.setAdapter(new CommandesAdapter(CommandesActivity.this, mItems));
            }
        }
    }
}
