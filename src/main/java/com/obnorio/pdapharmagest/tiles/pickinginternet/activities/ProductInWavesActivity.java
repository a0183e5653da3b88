/*
 * Shows the products of the picking waves chosen on the previous screen, lets the operator record
 * per-depot quantities on a detail screen, and sends the result back in one of two payload shapes.
 * setupUI reads the waves and mode from the intent and requests the product list;
 * onTerminateService hands that reply to terminateService. terminateService parses it off the main
 * thread, builds one holder per order line (compactOrders) and one per product (groupSameProduct),
 * then binds the list and the depot dropdown. A tap or a scan opens DetailProductActivity; its
 * result replaces the per-line list, and affichageBadge folds the quantities into the grouped
 * rows. Validation converts the per-line holders into a PickAndPack or PickThenPack payload, and a
 * 200 reply from the treatment service closes the screen.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.ProductInformationService;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.ProductsAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.dialogs.SortPickingInternetProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.ListWaves;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.PickingInternetProductSort;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.Commandes;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.Lines;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ListProductsOfWaves;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.Waves;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Depot;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Line;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Order;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.PickAndPack;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Substitution;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Wave;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickThenPack.PickThenPack;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickThenPack.ProductCollection;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickThenPack.WavePtP;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.rest.Flag;
import com.obnorio.pdapharmagest.tiles.pickinginternet.rest.ReturnListProducts;
import com.obnorio.pdapharmagest.tiles.pickinginternet.rest.ReturnListTreatment;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the listener for service completion, product row clicks, sort choices from the bottom
 * sheet and results from the detail screen, so every reply converges on the state fields below.
 */
public class ProductInWavesActivity extends AOffipdaScannerActivity implements Service.OnTerminateServiceListener, ProductsAdapter.ProductInWavesClickListener, SortPickingInternetProductsBottomSheet.SortsPickingsInternetProductClickListener, ActivityResultCallback<ActivityResult> {

    /**
     * Header views inside the custom action bar: wave label, mode label and the treated-products
     * counter that onBackPressed later reads.
     */
    private TextView mDetailWaves, mDetailMode, mNbTreatWaves;
    /**
     * Waves received from the previous screen; each id is parsed to an int when the request body
     * is built.
     */
    private ArrayList<ListWaves.Line> mListWaves;
    private RecyclerView mRecyclerView;
    private Button mValidRequest;
    /**
     * Parsed product-list reply, set on the worker thread in terminateService and only read there.
     */
    private ListProductsOfWaves listProductsOfWaves;
    private ProductsAdapter mProductsAdapter;
    /**
     * Current sort and direction, kept so that reopening the sort sheet shows the last choice
     * instead of the default.
     */
    private PickingInternetProductSort bottomSheetSort;
    private boolean bottomSheetAscending;
    private Chip mSort;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * True selects pick and pack (treatment type 1), false selects pick then pack (treatment type
     * 2); it drives the header text, the request flag and which payload sendData builds.
     */
    private boolean mMode;
    /**
     * objectMatchHolders holds one entry per kept order line and is what gets sent;
     * objectMatchHoldersGrouped holds one entry per group of equal holders and is what the list
     * shows. Both stay null until the product list has been parsed.
     */
    private List<ObjectMatchHolder> objectMatchHolders, objectMatchHoldersGrouped;
    private ProgressBar progressBar;
    /**
     * Stays null until the user picks a depot in the dropdown; it is forwarded to the detail
     * screen as is.
     */
    private String depotSelected;
    private AutoCompleteTextView mAutoCompleteTextView;
    private TextInputLayout mTextInputLayout;

    @Override
    protected void onViewReady() {
        // Registered here so the launcher exists before any row click or scan calls launch in
        // onItemClick; results come back to onActivityResult because this class is the callback.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupUI() {
        // Swaps the default title for a custom layout so the three header views can be looked up
        // from its custom view.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.actionbar_product_picking_internet);
        }
        View actionView = getSupportActionBar().getCustomView();

        mDetailWaves = actionView.findViewById(R.id.detail_waves);
        mDetailMode = actionView.findViewById(R.id.detail_mode);
        mNbTreatWaves = actionView.findViewById(R.id.nb_treat_waves);

        // Extras are read without a null check, so the previous screen must always supply the wave
        // list; the mode defaults to pick and pack when absent.
        final Bundle extras = getIntent().getExtras();
        // récupération des vagues choisies dans le fragment précédent savoir si on est dans un pick and pack ou pick then pack
        mListWaves = extras.getParcelableArrayList("waves_name");
        mMode = extras.getBoolean("wave_mode", true);

        // A single wave shows its own label, several waves show a generic title.
        mDetailWaves.setText(mListWaves.size() == 1 ? getString(R.string.pickings_internet_detail) + " " + mListWaves.get(0).getLibelle() : getString(R.string.pickings_internet_detail_generic));
        mDetailMode.setText(mMode ? "Mode " + getString(R.string.pickings_internet_pap) : "Mode " + getString(R.string.pickings_internet_ptp));

        mSort = findViewById(R.id.sorts_waves);

        // Default sort is by geographical zone, descending, until the user chooses otherwise.
        bottomSheetSort = PickingInternetProductSort.ZONE_GEO;
        bottomSheetAscending = false;

        // The sheet is opened with the current sort so it can preselect it; the chosen sort comes
        // back through onItemClick(sort, ascending).
        mSort.setOnClickListener(view -> new SortPickingInternetProductsBottomSheet(this, bottomSheetSort, bottomSheetAscending).show(getSupportFragmentManager(), SortPickingInternetProductsBottomSheet.class.getName()));

        mValidRequest = findViewById(R.id.valid_requests);
        // Counts per-line holders whose given quantities sum to zero across all their zones, e.g.
        // zones giving 0 and 0 count as one empty product. With none, the data is sent at once;
        // otherwise an OK/Cancel information dialog must be confirmed first. Its return value is
        // taken as the user's answer.
        mValidRequest.setOnClickListener(view -> {
            int nbProductNull = 0;
            for (ObjectMatchHolder obj : objectMatchHolders) {
                int qteAccept = 0;
                for (ObjectMatchHolder.ZoneGeo zoneGeo : obj.getZoneGeoList()) {
                    qteAccept += zoneGeo.getQteGive();
                }
                if (qteAccept == 0) {
                    nbProductNull+=1;
                }
            }
            if(nbProductNull == 0){
                sendData();
            }else{
                boolean isYes = ModalDialog.showDialog(ProductInWavesActivity.this, true, R.string.pickings_internet_qte_zero, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OKCANCEL, null);
                if(isYes){
                    sendData();
                }
            }
        });

        // The layout manager set here is replaced once the adapter is bound in terminateService.
        mRecyclerView = findViewById(R.id.products_picking_internet);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressBar = findViewById(R.id.progress_bar);

        // envoi des vagues retenu par l'utilisateur au service pour recup les datas
        affichageProducts("0");
    }

    /**
     * Both payloads go through ReturnListTreatment; onTerminateService recognises the treatment
     * service's reply and either closes the screen or reports an error.
     */
    private void sendData() {
        // envoi des données à envoyer au terminal en fonction du mode
        if (mMode) {
            ReturnListTreatment.execute(getApplicationContext(), this, objectMatchHolderToPickAndPack());
        } else {
            PickThenPack pickThenPack = objectMatchHolderToPickThenPack();
            ReturnListTreatment.execute(getApplicationContext(), this, pickThenPack);
        }
    }

    /**
     * The exit value is copied into every wave of the request body by contentBody.
     */
    private void affichageProducts(String exit) {
        ReturnListProducts.execute(getApplicationContext(), this, contentBody(exit));
    }

    /**
     * Builds the request from shared preferences, falling back to "1" or "default" when a key is
     * missing. Treatment type is 1 for pick and pack and 2 for pick then pack. A wave id that is
     * not numeric makes Integer.parseInt throw NumberFormatException.
     */
    private Flag contentBody(String exit){
        Flag flag = new Flag();
        flag.setIdPDA(mSharedPreferences.getString("device_name", "1"));
        flag.setTreatmentType(mMode ? 1 : 2);
        flag.setCodeOp(mSharedPreferences.getString("user_name", "1"));
        flag.setName(mSharedPreferences.getString("user_full_name", "default"));
        flag.setFirstname(mSharedPreferences.getString("user_nickname", "default"));
        List<Flag.Wave> waves = new ArrayList<>();
        for (ListWaves.Line line : mListWaves) {
            Flag.Wave wave = new Flag.Wave();
            wave.setIdWave(Integer.parseInt(line.getId()));
            wave.setControl(exit);
            waves.add(wave);
        }
        flag.setWave(waves);
        return flag;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_in_waves;
    }

    @Override
    public void onTerminateService(Result result) {
        // récupération des données envoyées du service
        if (result.getService().equals("/api/pda/picking_internet/traitement")) {
            // On 200 the operator is told the data was sent and the screen closes; any other code
            // shows an error and keeps the screen, so validation can be retried.
            if (result.getErrorCode() == 200) {
                Toast.makeText(this, R.string.pickings_internet_transmit_data, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, R.string.pickings_internet_transmit_data_error, Toast.LENGTH_LONG).show();
            }
        } else {
            // Every reply that is not from the treatment service is handled as the product list,
            // with its data converted to a JSON string.
            terminateService(result.getData().toString());
        }
    }

    /**
     * Shows an indeterminate spinner, then parses and prepares the data on a new thread because
     * compactOrders makes one product-information call per new code. View setup is posted back
     * through the handler only after both lists exist. A parse failure hides the spinner and
     * returns, leaving the list empty and scans ignored.
     */
    public void terminateService(String object) {
        // affichage des données de la vague choisie + préparation des données à afficher
        // gestion du chargement de la liste
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        // The no-argument Handler binds to the looper of the thread calling this method; the block
        // posted to it at the end creates views and adapters on that thread.
        Handler handler = new Handler();

        Thread thread = new Thread(() -> {

            // récupérations des données
            final ObjectMapper objectMapper = new ObjectMapper();
            try {
                listProductsOfWaves = objectMapper.readValue(object, ListProductsOfWaves.class);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                return;
            }

            //préparation des données
            objectMatchHolders = compactOrders(listProductsOfWaves, handler);
            objectMatchHoldersGrouped = groupSameProduct(objectMatchHolders);

            runOnUiThread(() -> {
                // mise en place de la gestion du chargement de la barre de progression
                progressBar.setIndeterminate(false);
                // Progress is set to its maximum before the bar is hidden, so it never reappears
                // half full.
                progressBar.setMax(1);
                progressBar.setProgress(1);

                progressBar.setVisibility(View.GONE);
            });
            handler.post(() -> {

                mTextInputLayout = findViewById(R.id.text_input_layout);
                mAutoCompleteTextView = findViewById(R.id.auto_complete);

                // gestion du dropdown menu
                ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, R.layout.items_list_picking_internet, listDepot());
                mAutoCompleteTextView.setAdapter(mArrayAdapter);
                // Preselects the first entry ("Tous") without triggering filtering; the false
                // argument keeps the adapter from filtering its suggestions.
                mAutoCompleteTextView.setText(mAutoCompleteTextView.getAdapter().getItem(0).toString(), false);

                // Choosing a depot flags every zone of every grouped row whose depot name equals
                // the choice and clears the flag on the others. For example, choosing "Tous"
                // clears every flag unless a depot carries that exact name. The adapter is then
                // told the selection and fully redrawn.
                mAutoCompleteTextView.setOnItemClickListener((adapterView, view, position, id) -> {
                    depotSelected = (String) adapterView.getItemAtPosition(position);

                    for (ObjectMatchHolder groupMatchHolder : objectMatchHoldersGrouped) {
                        for (ObjectMatchHolder.ZoneGeo zoneGeoList : groupMatchHolder.getZoneGeoList()) {
                            zoneGeoList.setSortDepot(zoneGeoList.getDepot().equals(depotSelected));
                        }
                    }

                    mProductsAdapter.setDepotSelected(depotSelected);
                    mProductsAdapter.notifyDataSetChanged();
                });

                // mise en place des données dans la liste une fois que c'est fait le reste est accessible
                mProductsAdapter = new ProductsAdapter(this, objectMatchHoldersGrouped, "Tous");
                mRecyclerView.setAdapter(mProductsAdapter);
                // ajout d'un séparateur entre chaque item de la liste
                LinearLayoutManager llm = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(llm);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), llm.getOrientation());
                mRecyclerView.addItemDecoration(dividerItemDecoration);

                // The starting counter uses the number of grouped rows, i.e. distinct products,
                // not order lines.
                mNbTreatWaves.setText(getResources().getString(R.string.pickings_internet_treat_number_start, mProductsAdapter.getItemCount()));
            });
        });
        thread.start();
    }

    /**
     * Permet de lister les noms des dépots pour la liste déroulante et les traiter en fonction des noms communs
     *
     * @return une liste de nom de dépots sans doublons
     */
    private List<String> listDepot() {
        // "Tous" comes first so that index 0, preselected in the dropdown, means all depots; the
        // other names keep the order they are first met.
        List<String> depot = new ArrayList<>();
        depot.add("Tous");

        for (ObjectMatchHolder match : objectMatchHoldersGrouped) {
            for (ObjectMatchHolder.ZoneGeo zoneGeo : match.getZoneGeoList()) {
                if (!depot.contains(zoneGeo.getDepot())) {
                    depot.add(zoneGeo.getDepot());
                }
            }
        }

        // A size of 2 means "Tous" plus a single real depot, so the selector is hidden; with no
        // depot at all the size is 1 and it stays visible. These views must already be looked up,
        // which terminateService does before calling this.
        if (depot.size() == 2) {
            mTextInputLayout.setVisibility(View.INVISIBLE);
            mAutoCompleteTextView.setVisibility(View.INVISIBLE);
        } else {
            mTextInputLayout.setVisibility(View.VISIBLE);
            mAutoCompleteTextView.setVisibility(View.VISIBLE);
        }

        return depot;
    }

    /**
     * Gestion du clique sur un item de la liste pour accéder aux informations détaillé d'un produit
     *
     * @param obj détail du produit
     */
    @Override
    public void onItemClick(ObjectMatchHolder obj, boolean isAuto) {
        // A scan (isAuto) marks every per-line holder equal to the clicked product as certified,
        // then the clicked object itself, so the flag travels in both lists. The detail screen
        // receives the clicked product, both lists, the depot choice, the mode and the depot
        // names. It returns its result to onActivityResult. The ArrayList casts hold because both
        // lists are built as ArrayList by compactOrders, groupSameProduct or the returned result.
        Intent intent = new Intent(getApplicationContext(), DetailProductActivity.class);
        if(isAuto){
            for (ObjectMatchHolder matchHolder : objectMatchHolders) {
                if (matchHolder.equals(obj)) {
                    matchHolder.setCertified(true);
                }
            }
            obj.setCertified(true);
        }
        intent.putExtra("obj_clicked", obj);
        intent.putParcelableArrayListExtra("all_obj", (ArrayList<? extends Parcelable>) objectMatchHolders);
        intent.putParcelableArrayListExtra("group_obj", (ArrayList<? extends Parcelable>) objectMatchHoldersGrouped);
        intent.putExtra("depot_selected", depotSelected);
        intent.putExtra("mode", mMode);
        intent.putStringArrayListExtra("depot_list", (ArrayList<String>) listDepot());
        launcher.launch(intent);
    }

    @Override
    public void onScannerData(String s, String s1, CodeDatamatrix codeDatamatrix) {
        // Scans are ignored until the list has been built, since mProductsAdapter is only created
        // in terminateService.
        if (mProductsAdapter == null) {
            return;
        }
        boolean isFound = false;
        // The second scanner value is compared with each per-line product code; the first match
        // opens its detail as an automatic, certified pick, and no match shows an unknown-product
        // toast.
        for (ObjectMatchHolder obj : objectMatchHolders) {
            if (obj.getCode().equals(s1)) {
                onItemClick(obj, true);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            Toast.makeText(getApplicationContext(), R.string.pickings_internet_unknown_product, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRejectScannerData(String s) {

    }

    @Override
    public void onItemClick(PickingInternetProductSort sort, boolean ascending) {
        // récupération du type de trie afin d'éviter une réinitialisation après les transactions
        // et mise en place du tri choisi
        bottomSheetSort = sort;
        bottomSheetAscending = ascending;
        // The adapter is assumed to exist here, since the sort sheet is offered from the screen
        // after loading.
        mProductsAdapter.sort(sort, ascending);
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void saveData(Bundle outState) {

    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only a successful return carrying "result_data" is used; the returned list replaces the
        // per-line list wholesale, so later sends use the edited quantities.
        if (result.getResultCode() == Activity.RESULT_OK) {
            ArrayList<ObjectMatchHolder> match = result.getData().getParcelableArrayListExtra("result_data");
            if (match != null) {
                // si il y a des transaction à vérifier, on vient récupérer la liste des produits
                // pour la traiter est l'afficher le nombre de produit à traiter
                objectMatchHolders = match;
                affichageBadge(match);
            }
        }
    }

    /**
     * For each grouped row, sums over the treated per-line holders equal to it: the quantity given
     * in every zone plus any substituted quantity. For example, line A giving 2 and 1 with no
     * substitution adds 3, and line B giving 0 with a substitution of 2 adds 2, so the row shows 5
     * accepted. Certified and treated flags move up to the group, the group's reliquat moves down
     * to the line, and the group keeps the substitution of the last matching line.
     */
    private void affichageBadge(List<ObjectMatchHolder> match) {
        // boucle liste tri pour vérifié liste contient objet déjà validé
        // mettre statut true pour garder l'image verte
        // ajouter à qte accepté si déjà transaction
        int nbProductTreated = 0;

        for (ObjectMatchHolder groupMatchHolder : objectMatchHoldersGrouped) {

            int qteAccept = 0;
            for (ObjectMatchHolder objectMatchHolder : match) {
                if (objectMatchHolder.isTreated() && objectMatchHolder.equals(groupMatchHolder)) {
                    if (objectMatchHolder.isCertified()) {
                        groupMatchHolder.setCertified(true);
                    }
                    if (objectMatchHolder.isTreated()) {
                        groupMatchHolder.setTreated(true);
                    }
                    objectMatchHolder.setReliquat(groupMatchHolder.getReliquat());
                    // ajout de la quantité substituée si une substitution existe
                    int qteSub = 0;
                    if (objectMatchHolder.getSubstitution() != null) {
                        qteSub = objectMatchHolder.getSubstitution().getQuantity();
                    }

                    int qteDepot = 0;
                    for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
                        qteDepot += zoneGeo.getQteGive();
                    }

                    qteAccept += (qteDepot + qteSub);
                    groupMatchHolder.setSubstitution(objectMatchHolder.getSubstitution());
                }
            }

            // Rows with no treated line keep their previous accepted quantity and are not counted.
            if(groupMatchHolder.isTreated()){
                groupMatchHolder.setAccepted(qteAccept);
                nbProductTreated++;
            }
        }

        // The counter now reads treated rows out of all rows, and onBackPressed reads this text.
        mNbTreatWaves.setText(getResources().getString(R.string.pickings_internet_treat_number, nbProductTreated, mProductsAdapter.getItemCount()));

        mProductsAdapter.notifyDataSetChanged();
        // The validate button is only ever enabled here, once at least one product is treated, and
        // never disabled again in this class.
        if (nbProductTreated >= 1) {
            mValidRequest.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same back confirmation as the hardware button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // déclenchement du boolean retour en arrière
        boolean isYes = false;
        // Goes by the header text: when it starts with "0" the screen leaves at once, otherwise a
        // YES/NO alert must be confirmed. In both exit paths the closing request with control "1"
        // is sent first.
        if (!mNbTreatWaves.getText().toString().startsWith("0")) {
            isYes = ModalDialog.showDialog(this, true, R.string.officentral_product_distribution_back, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null);
        } else {
            affichageProducts("1");
            super.onBackPressed();
        }
        if (isYes) {
            affichageProducts("1");
            super.onBackPressed();
        }
    }

    /**
     * Walks waves, then orders, then lines, and makes one holder per line. Stock and zones come
     * from a product-information call made only the first time a code appears; a null answer skips
     * the line without recording the code, so a later line with the same code retries the lookup.
     * Repeated codes copy stock and zones from an earlier holder with the same code. For example,
     * code X in orders 12 and 13 yields two holders but one lookup.
     */
    private ArrayList<ObjectMatchHolder> compactOrders(ListProductsOfWaves list, Handler handler) {
        ArrayList<ObjectMatchHolder> result = new ArrayList<>();
        List<String> listCode = new ArrayList<>();

        for (Waves waves : list.getWaves()) {
            int idWaves = waves.getIdWave();
            for (Commandes commandes : waves.getCommandes()) {
                int idOc = commandes.getIdCmdOc();
                String idCmdCli = commandes.getIdCmd();
                for (Lines line : commandes.getLines()) {
                    ObjectMatchHolder objectMatchHolder = new ObjectMatchHolder();
                    JsonProductInformation jsonProductInformation;
                    if (!listCode.contains(line.getCode())) {
                        // This call waits for the product information on the current thread, which
                        // is why compactOrders runs on the worker thread.
                        jsonProductInformation = ProductInformationService.executeWithThread(this.getApplicationContext(), line.getCode(), true, handler);
                        // Vérification des produits qui sont null ne sont pas traités
                        if (jsonProductInformation != null) {
                            listCode.add(line.getCode());

                            objectMatchHolder.setStockTotal(jsonProductInformation.getStocks().getLocalQuantity());

                            List<ObjectMatchHolder.ZoneGeo> list1 = new ArrayList<>();

                            for (JsonProductGeographicalStock geoStock : jsonProductInformation.getStocks().getGeographicalStocks()) {
                                ObjectMatchHolder.ZoneGeo zoneGeo = new ObjectMatchHolder.ZoneGeo();

                                // A stock with no geographical area gets a null zone label and no
                                // depot id; its warehouse name and stock are still kept.
                                if (geoStock.getGeographicalArea() == null) {
                                    zoneGeo.setZoneGeo(null);
                                } else {
                                    zoneGeo.setZoneGeo(geoStock.getGeographicalArea().getLabel());
                                    zoneGeo.setIdDepot(geoStock.getGeographicalArea().getId());
                                }

                                zoneGeo.setDepot(geoStock.getWarehouse());
                                zoneGeo.setStock(geoStock.getStock());
                                // Every zone starts unflagged, matching the "Tous" entry
                                // preselected in the dropdown.
                                zoneGeo.setSortDepot(false);

                                list1.add(zoneGeo);
                            }
                            objectMatchHolder.setZoneGeoList(list1);

                        } else {
                            continue;
                        }
                    }

                    // After a fresh lookup the code is already in listCode, but no earlier holder
                    // with it exists yet in result, so nothing is overwritten. For later lines,
                    // the last earlier holder with the code supplies the values.
                    if (listCode.contains(line.getCode())) {
                        for (ObjectMatchHolder object : result) {
                            if (object.getCode().equals(line.getCode())) {
                                objectMatchHolder.setStockTotal(object.getStockTotal());
                                objectMatchHolder.setZoneGeoList(object.getZoneGeoList());
                            }
                        }
                    }

                    objectMatchHolder.setIdWave(idWaves);
                    objectMatchHolder.setIdOrder(idOc);
                    objectMatchHolder.setNumOrder(idCmdCli);
                    objectMatchHolder.setIdProductOc(line.getIdProductOc());
                    objectMatchHolder.setIdProductLgo(line.getIdProductLgo());
                    objectMatchHolder.setCode(line.getCode());
                    objectMatchHolder.setDesignation(line.getDesignation());
                    objectMatchHolder.setRequest(line.getQuantityCmd());
                    // Every line starts untreated, uncertified and with nothing accepted; the
                    // detail screen fills these in.
                    objectMatchHolder.setAccepted(0);
                    objectMatchHolder.setTreated(false);
                    objectMatchHolder.setCertified(false);

                    result.add(objectMatchHolder);
                }
            }
        }
        return result;
    }

    /**
     * Merges holders that compare equal by adding their requested quantities, e.g. requests of 2
     * and 1 become one row asking 3. A new group copies only product-level fields and zones,
     * without wave, order or product ids. An empty input returns the input list itself.
     */
    private List<ObjectMatchHolder> groupSameProduct(List<ObjectMatchHolder> object) {
        List<ObjectMatchHolder> holders = new ArrayList<>();

        for (ObjectMatchHolder objectMatchHolder : object) {
            if (holders.contains(objectMatchHolder)) {
                for (ObjectMatchHolder holder : holders) {
                    if (holder.equals(objectMatchHolder)) {
                        int qte = holder.getRequest();
                        qte += objectMatchHolder.getRequest();
                        holder.setRequest(qte);
                    }
                }
            } else {
                ObjectMatchHolder holder = new ObjectMatchHolder();
                holder.setCode(objectMatchHolder.getCode());
                holder.setDesignation(objectMatchHolder.getDesignation());
                holder.setRequest(objectMatchHolder.getRequest());
                holder.setAccepted(objectMatchHolder.getAccepted());
                holder.setStockTotal(objectMatchHolder.getStockTotal());
                holder.setTreated(objectMatchHolder.isTreated());
                holder.setCertified(objectMatchHolder.isCertified());
                holder.setZoneGeoList(objectMatchHolder.getZoneGeoList());

                holders.add(holder);
            }
        }
        return !holders.isEmpty() ? holders : object;
    }

    /**
     * Turns each per-line holder into a line with its delivered quantity per depot. Reliquat is
     * "S" when a substitution exists, "0" when the total delivered equals the request, and "M"
     * otherwise. For example, a request of 3 with 2 and 1 delivered gives "0", while 2 delivered
     * gives "M". Lines are then grouped into orders inside waves.
     */
    private PickAndPack objectMatchHolderToPickAndPack() {

        PickAndPack pickAndPack = new PickAndPack();
        pickAndPack.setIdPda(mSharedPreferences.getString("device_name", "1"));
        pickAndPack.setTreatmentType(mMode ? 1 : 2);

        // Ids already seen; orders are looked up by order id alone across all waves, since the
        // orders list is not kept per wave.
        List<Integer> order_unique = new ArrayList<>();
        List<Integer> wave_unique = new ArrayList<>();

        List<Order> orders = new ArrayList<>();
        List<Wave> waves = new ArrayList<>();


        for (ObjectMatchHolder object : objectMatchHolders) {
            int qteTotal = 0;

            // remplissage des dépots à envoyer au terminal
            List<Depot> depots = new ArrayList<>();
            for (ObjectMatchHolder.ZoneGeo zoneGeo : object.getZoneGeoList()) {
                Depot dep = new Depot();
                dep.setIdDepot(zoneGeo.getIdDepot());
                dep.setDepotName(zoneGeo.getDepot());
                dep.setQuantityDeliver(zoneGeo.getQteGive());
                qteTotal += zoneGeo.getQteGive();
                depots.add(dep);
            }

            // construction de la ligne de produit qui doit être ajouter à la commande en cours
            Line line = new Line();
            line.setIdProductOc(object.getIdProductOc());
            line.setIdProductLgo(object.getIdProductLgo());
            line.setCode(object.getCode());
            line.setQuantityRequest(object.getRequest());
            line.setDepots(depots);

            if (object.getSubstitution() != null) {
                Substitution substitution = new Substitution();
                substitution.setCode(object.getSubstitution().getCode());
                substitution.setIdDepot(object.getSubstitution().getIdDepot());
                substitution.setNomDepot(object.getSubstitution().getNameDepot());
                substitution.setQteSubstitue(object.getSubstitution().getQuantity());

                line.setReliquat("S");
                line.setSubstitutions(substitution);

            } else if (qteTotal == line.getQuantityRequest()) {
                line.setReliquat("0");
            } else {
                line.setReliquat(("M"));
            }

            // Known order and known wave: the line is appended to the first order with that id,
            // searched once for each wave whose id matches.
            if (order_unique.contains(object.getIdOrder()) && wave_unique.contains(object.getIdWave())) {
                for (Wave wave : waves) {
                    if (object.getIdWave() == wave.getIdWave()) {
                        for (Order order : orders) {
                            if (object.getIdOrder() == order.getIdOrder()) {
                                order.getLines().add(line);
                                break;
                            } else {
                                System.out.println("y'a une couille la");
                            }
                        }
                    }
                }
            } else {
                // New order in a known wave: the order is created and attached to the first wave
                // with the same id.
                if (!order_unique.contains(object.getIdOrder()) && wave_unique.contains(object.getIdWave())) {
                    Order order = new Order();
                    order.setIdOrder(object.getIdOrder());
                    order.setLines(new ArrayList<>());
                    order.getLines().add(line);
                    orders.add(order);
                    order_unique.add(object.getIdOrder());
                    for (Wave wave : waves) {
                        if (wave.getIdWave() == object.getIdWave()) {
                            wave.getOrders().add(order);
                            break;
                        }
                    }
                } else {
                    // Any other case, including a known order id met in a new wave, creates both a
                    // new order and a new wave.
                    Order order = new Order();
                    order.setIdOrder(object.getIdOrder());
                    order.setLines(new ArrayList<>());
                    order.getLines().add(line);
                    orders.add(order);

                    Wave wave = new Wave();
                    wave.setIdWave(object.getIdWave());
                    wave.setOrders(new ArrayList<>());
                    wave.getOrders().add(order);
                    waves.add(wave);

                    wave_unique.add(object.getIdWave());
                    order_unique.add(object.getIdOrder());
                }
            }
        }

        pickAndPack.setWaves(waves);
        return pickAndPack;
    }

    /**
     * Builds waves, orders and lines carrying only ids, code and requested quantity; depot
     * quantities, substitution and reliquat go once per product code into the product collection.
     * For example, code X in orders 12 and 13 gives two lines but one collection entry, taken from
     * the first holder with X. Reliquat uses the same "S", "0" and "M" rule as pick and pack.
     */
    private PickThenPack objectMatchHolderToPickThenPack() {
        PickThenPack pickThenPack = new PickThenPack();
        pickThenPack.setIdPda(mSharedPreferences.getString("device_name", "1"));
        pickThenPack.setTreatmentType(mMode ? 1 : 2);

        List<WavePtP> waves = new ArrayList<>(); //permet de ranger les waves dans une liste
        pickThenPack.setProductCollection(new ArrayList<>());
        for (ObjectMatchHolder value : objectMatchHolders) {
            // The first holder seeds the first wave, its order and its line.
            if (waves.isEmpty()) { //vérifie si la liste est vide

                Line line = new Line();
                line.setIdProductOc(value.getIdProductOc());
                line.setIdProductLgo(value.getIdProductLgo());
                line.setCode(value.getCode());
                line.setQuantityRequest(value.getRequest());

                Order order = new Order();
                order.setIdOrder(value.getIdOrder());
                order.setLines(new ArrayList<>(Collections.singletonList(line)));

                WavePtP wave = new WavePtP();
                wave.setIdWave(value.getIdWave());
                wave.setOrders(new ArrayList<>(Collections.singletonList(order)));
                waves.add(wave);
            } else {
                boolean isSameWave = false; //boolean qui va définir si la wave est identique à une des waves dans la liste
                for (WavePtP wave : waves) {

                    if (wave.getIdWave() == value.getIdWave()) {

                        boolean isSameOrder = false; //boolean qui va définir si l'ordre est identique à une des orders de la liste
                        // The line is appended to every order of this wave whose id matches; a new
                        // order is created only when none matched.
                        for (Order order : wave.getOrders()) {

                            if (order.getIdOrder() == value.getIdOrder()) {
                                System.out.println("meme wave meme order");

                                Line line = new Line(); //initialisation d'une nouvelle ligne
                                line.setIdProductOc(value.getIdProductOc());
                                line.setIdProductLgo(value.getIdProductLgo());
                                line.setCode(value.getCode());
                                line.setQuantityRequest(value.getRequest());

                                order.getLines().add(line);
                                isSameOrder = true;
                            }
                        }

                        if (!isSameOrder) {
                            System.out.println("meme wave pas meme order");

                            Line line = new Line(); //on va initialisé une nouvelle ligne
                            line.setIdProductOc(value.getIdProductOc());
                            line.setIdProductLgo(value.getIdProductLgo());
                            line.setCode(value.getCode());
                            line.setQuantityRequest(value.getRequest());

                            Order order = new Order(); //on initialise un nouvelle order
                            order.setIdOrder(value.getIdOrder());
                            order.setLines(new ArrayList<>(Collections.singletonList(line)));

                            wave.getOrders().add(order);
                        }
                        isSameWave = true;
                    }
                }
                // No existing wave had this id, so a new wave is made with a single order and
                // line.
                if (!isSameWave) {
                    Line line = new Line(); //on va initialiser une nouvelle ligne
                    line.setIdProductOc(value.getIdProductOc());
                    line.setIdProductLgo(value.getIdProductLgo());
                    line.setCode(value.getCode());
                    line.setQuantityRequest(value.getRequest());

                    Order order = new Order(); //on initialise un order
                    order.setIdOrder(value.getIdOrder());
                    order.setLines(new ArrayList<>(Collections.singletonList(line)));

                    WavePtP wave = new WavePtP(); //intiialise une nouvelle waves
                    wave.setIdWave(value.getIdWave());
                    wave.setOrders(new ArrayList<>(Collections.singletonList(order)));
                    waves.add(wave);
                }
            }

            // Despite its name, the flag is true when the code is already in the collection, and
            // only then is the entry skipped.
            boolean uniqueProductCollection = false;
            for (ProductCollection object : pickThenPack.getProductCollection()) {
                if (object.getCode().equals(value.getCode())) {
                    uniqueProductCollection = true;
                }
            }

            if (!uniqueProductCollection) {
                ProductCollection productCollection = new ProductCollection();
                productCollection.setCode(value.getCode());

                List<Depot> depots = new ArrayList<>();
                for (ObjectMatchHolder.ZoneGeo zoneGeo : value.getZoneGeoList()) {
                    Depot depot = new Depot();
                    depot.setIdDepot(zoneGeo.getIdDepot());
                    depot.setDepotName(zoneGeo.getDepot());
                    depot.setQuantityDeliver(zoneGeo.getQteGive());
                    depots.add(depot);
                }
                productCollection.setDepots(depots);

                if (value.getSubstitution() != null) {
                    Substitution substitution = new Substitution();
                    substitution.setCode(value.getSubstitution().getCode());
                    substitution.setIdDepot(value.getSubstitution().getIdDepot());
                    substitution.setNomDepot(value.getSubstitution().getNameDepot());
                    substitution.setQteSubstitue(value.getSubstitution().getQuantity());
                    productCollection.setSubstitutions(new ArrayList<>(Collections.singletonList(substitution)));
                    productCollection.setReliquat("S");
                } else {
                    int qte = 0;
                    // Only the first holder seen for a code is compared with its own request, not
                    // the sum over all lines with that code.
                    for (ObjectMatchHolder.ZoneGeo zoneGeo : value.getZoneGeoList()) {
                        qte += zoneGeo.getQteGive();
                    }

                    if (qte == value.getRequest()) {
                        productCollection.setReliquat("0");
                    } else {
                        productCollection.setReliquat(("M"));
                    }
                }
                pickThenPack.getProductCollection().add(productCollection);
            }
        }
        pickThenPack.setWaves(waves);
        return pickThenPack;
    }
}
