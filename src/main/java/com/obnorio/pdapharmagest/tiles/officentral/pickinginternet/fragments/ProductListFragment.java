/*
 * Runs the internet picking product screen: it asks the server for the products of the waves held
 * in DataViewModel, adds local stock by geographic zone to each order line, groups identical
 * products for display, and sends back the picked quantities. compactOrders builds one holder per
 * order line and groupSameProduct builds one holder per product; both lists live in fields and in
 * the view model, so the detail screen and a return here share the same objects. Enrichment runs
 * on a worker thread, and UI updates are posted to the main looper behind isAdded checks. Sending
 * rebuilds a PickAndPack or PickThenPack body, depending on the mode.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ProductListFragmentBinding;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerViewModelFragment;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters.ProductsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.controller.DatabaseController;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SortPickingInternetProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.ListWaves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.PickingInternetProductSort;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.database.Mode;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Depot;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Line;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Order;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.PickAndPack;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Substitution;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Wave;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickthenpack.PickThenPack;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickthenpack.ProductCollection;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickthenpack.WavePtP;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.rest.Flag;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.Commandes;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.Lines;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ListProductsOfWaves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.Waves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.rest.ReturnListProducts;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.rest.ReturnListTreatment;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewmodels.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that receives both HTTP callbacks (product list and treatment), taps on products and on
 * sort choices, and scanner input, all routed to the same two holder lists.
 */
public class ProductListFragment extends AScannerViewModelFragment<ProductListFragmentBinding, DataViewModel>
        implements HttpTask.TaskCallback,
        ProductsAdapter.ProductInWavesClickListener, SortPickingInternetProductsBottomSheet.SortsPickingsInternetProductClickListener {

    /**
     * Waves chosen on the previous screen, read from the view model in setupUI; each id becomes a
     * Flag.Wave in contentBody.
     */
    private List<ListWaves.Line> listWaves;

    /**
     * Raw parsed product-list response, written on the worker thread in terminateService before it
     * is compacted.
     */
    private ListProductsOfWaves listProductsOfWaves;
    /**
     * One holder per order line (wave, order, product), carrying the per-order quantities given;
     * this list is what gets sent and paused.
     */
    private List<ObjectMatchHolder> objectMatchHolderList;
    /**
     * One holder per product, matched through ObjectMatchHolder.equals, with the requested
     * quantity summed over orders; this is the list the adapter shows.
     */
    private List<ObjectMatchHolder> objectMatchHoldersGrouped;
    /**
     * Created in updateSpinnerAdapter; affichageBadge, the sort callback and terminateService use
     * it afterwards, so they rely on that call having run first.
     */
    private ProductsAdapter mProductsAdapter;

    /**
     * True selects pick and pack (treatment type 1), false selects pick then pack (treatment type
     * 2); it decides which body sendData builds.
     */
    private boolean mode;

    /**
     * Last sort chosen in the bottom sheet, passed back when the sheet reopens so it shows the
     * current choice.
     */
    private PickingInternetProductSort bottomSheetSort;
    /**
     * Sort direction stored together with bottomSheetSort.
     */
    private boolean bottomSheetAscending;

    /**
     * Gives the base class the view model type it has to provide as viewModel.
     */
    public ProductListFragment() {
        super(DataViewModel.class);
    }

    /**
     * Layout inflated by the base class; binding fields refer to its views.
     */
    @Override
    protected int getContentView() {
        return R.layout.product_list_fragment;
    }

    @Override
    protected void setupData() {

    }

    /**
     * Wires the toolbar and buttons, then either reuses lists already held by the view model (on
     * return from the detail screen) or asks the server for them.
     */
    @Override
    protected void setupUI(View v) {
        //on récupère la liste des vagues à traiter liée au viewModel
        listWaves = viewModel.getWavesDataModel().getValue();
        // The preference defaults to pick and pack when it has never been set.
        mode = mSharedPreferences.getBoolean("PICK_PACK", true);
        //Mise en place du toolbar.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // The toolbar must be set as support action bar before getSupportActionBar() can return it
        // for the home-as-up settings.
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The navigation icon exists only once home-as-up is enabled; it is tinted white, and the
        // title is set only when the icon is present.
        Drawable upArrow = binding.toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setTint(requireContext().getColor(R.color.textWhite));
            binding.toolbar.setTitle(getString(R.string.pickings_internet_detail_generic_title));
        }

        // A single selected wave shows its own label; two or more get the generic heading.
        binding.detailWaves.setText(listWaves.size() == 1 ? getString(R.string.pickings_internet_detail) + " " + listWaves.get(0).getLibelle() : getString(R.string.pickings_internet_detail_generic));
        binding.detailMode.setText( mode ?  "Mode " + getString(R.string.pickings_internet_pap) :  "Mode " + getString(R.string.pickings_internet_ptp) );
        // Initial values handed to the sort sheet; the adapter itself is sorted only after a
        // choice arrives through onItemClick.
        bottomSheetSort = PickingInternetProductSort.ZONE_GEO;
        bottomSheetAscending = false;

        // The sheet receives this fragment as listener, so its choice comes back through
        // onItemClick(sort, ascending).
        binding.sortsProduct.setOnClickListener(view -> new SortPickingInternetProductsBottomSheet(ProductListFragment.this, bottomSheetSort, bottomSheetAscending).show(requireActivity().getSupportFragmentManager(), SortPickingInternetProductsBottomSheet.class.getName()));

        // Envoi de la réponse finale au WS traitement
        binding.validRequests.setOnClickListener(view -> {
            // Counts order lines with nothing given across their zones; for example, two lines
            // giving 0 and 3 leave zeroDel at 1 and bring up the confirmation first.
            int zeroDel = 0;
            for (ObjectMatchHolder each : objectMatchHolderList) {
                int sum = 0;
                for (ObjectMatchHolder.ZoneGeo zoneGeo : each.getZoneGeoList()) {
                    sum = sum + zoneGeo.getQteGive();
                }
                if (sum == 0) {
                    zeroDel = zeroDel + 1;
                }
            }
            if (zeroDel == 0) {
                sendData();
            } else {
                // Sends only if the user confirms the OK/Cancel dialog; cancelling keeps the
                // screen open with nothing sent.
                if (ModalDialog.showDialog(requireContext(), true, R.string.pickings_internet_qte_zero, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OKCANCEL, null)) {
                    sendData();
                }
            }
        });

        // Bouton Suspendre
        binding.pauseRequests.setOnClickListener(view -> {
            // Nothing has been loaded yet, so there is nothing to save.
            if (objectMatchHolderList == null) {
                return;
            }

            // Both lists go to the same store, and the grouped flag is set just before each save
            // so the two kinds of rows can be told apart when read back.
            DatabaseController databaseController = new DatabaseController();
            for (ObjectMatchHolder each : objectMatchHolderList) {
                each.setGrouped(false);
            }
            databaseController.saveObject(objectMatchHolderList);

            for (ObjectMatchHolder each : objectMatchHoldersGrouped) {
                each.setGrouped(true);
            }
            databaseController.saveObject(objectMatchHoldersGrouped);

            // Saves the current mode with a dd/MM/yy HH:mm timestamp alongside the suspended
            // lists.
            Mode modeActu = new Mode();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
            Date date = new Date();
            modeActu.setValue(mode);
            modeActu.setDate(sdf.format(date));
            modeActu.save();

            // Suspending closes the whole activity, not only this fragment.
            requireActivity().finish();
        });

        /**
         * On regarde si la liste de produits existe déjà. Si oui le set à la liste locale
         * et on affiche la liste des produits, sinon on la demande au WS.
         */
        if (viewModel.getObjectMatchHolderListDataModel().getValue() != null) {
            // Both lists are set together in terminateService, so the grouped list is expected to
            // be present whenever this one is.
            this.objectMatchHolderList = viewModel.getObjectMatchHolderListDataModel().getValue();
            this.objectMatchHoldersGrouped = viewModel.getObjectMatchHolderListGroupedDataModel().getValue();
            // The adapter has to exist before affichageBadge reads its item count and refreshes
            // it.
            updateSpinnerAdapter();
            affichageBadge(objectMatchHolderList);
        } else {
            // Status "0" opens the selected waves for control; refreshAndNavBack later sends "1"
            // for the same waves.
            affichageProducts("0");
        }
    }

    // envoi d'un restService: traitement en fonction du type PAP ou PTP

    private void sendData() {
        // The body shape follows the mode; the reply returns through onTaskSuccess or onTaskError
        // under the treatment service path.
        if (mode) {
            ReturnListTreatment.execute(requireContext(), this, objectMatchHolderToPickAndPack());
        } else {
            ReturnListTreatment.execute(requireContext(), this, objectMatchHolderToPickThenPack());
        }
    }

    /**
     * Asks for confirmation when the counter text does not start with "0", meaning at least one
     * product has been treated; otherwise leaves at once.
     */
    @Override
    public boolean onBackPressed() {
        if (!binding.nbTreatWaves.getText().toString().startsWith("0")) {
            if (ModalDialog.showDialog(requireActivity(), true, R.string.officentral_product_distribution_back, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
                refreshAndNavBack();
            }
        } else {
            refreshAndNavBack();
        }
        return false;
    }

    /**
     * Reports the waves with status "1", then goes back to the wave list; the reply may arrive
     * after this fragment is gone, which the isAdded checks in the callbacks handle.
     */
    private void refreshAndNavBack() {
        affichageProducts("1");
        navController.navigate(R.id.waveListFragment);
    }

    // Permet le Contrôle/Traitement des vagues sélectionnées
    private void affichageProducts(String statut) {
        // The reply is not a treatment result, so onTaskSuccess passes it to terminateService.
        ReturnListProducts.execute(requireContext(), this, contentBody(statut));
    }

    /**
     * Builds the request body: treatment type from the mode, operator code and name from the
     * logged-in user, and one entry per selected wave carrying the given status.
     */
    private Flag contentBody(String statut) {
        Flag f = new Flag();
        f.setTreatmentType(mode ? 1 : 2);
        // The same user is read for each request.
        AuthenticationService.User user = AuthenticationService.getUser(this.getContext());
        f.setCodeOp(user.getCode());
        f.setName(user.getLastName());
        f.setFirstname(user.getFirstName());
        List<Flag.Wave> listW = new ArrayList<>();
        for (ListWaves.Line vague : listWaves) {
            Flag.Wave w = new Flag.Wave();
            // Wave ids are kept as strings and parsed here; a non-numeric id throws
            // NumberFormatException.
            w.setIdWave(Integer.parseInt(vague.getId()));
            w.setControl(statut);
            listW.add(w);
        }
        f.setWave(listW);
        return f;
    }

    /**
     * The service path of the result tells a treatment reply apart from a product-list reply.
     */
    @Override
    public void onTaskSuccess(final Result result) {
        // The callback can arrive after the fragment is detached, and requireContext would then
        // throw.
        if (!this.isAdded()) {
            return;
        }
        if (result.getOfficentralService().equals("/api/pda/picking_internet/traitement")) {
            Toast.makeText(requireContext(), R.string.pickings_internet_transmit_data, Toast.LENGTH_LONG).show();
            // A successful treatment ends picking for these waves and closes the activity.
            requireActivity().finish();
        } else {
            terminateService(result);
        }
    }

    /**
     * A treatment failure only shows a toast, so the user can send again; a failed list load goes
     * through terminateService with null.
     */
    @Override
    public void onTaskError(final Result result) {
        if (!this.isAdded()) {
            return;
        }
        if (result.getOfficentralService().equals("/api/pda/picking_internet/traitement")) {
            Toast.makeText(requireContext(), R.string.pickings_internet_transmit_data_error, Toast.LENGTH_LONG).show();
        } else {
            // Passing null makes terminateService return at once, so the screen stays empty with
            // no progress bar.
            terminateService(null);
        }
    }

    /**
     * Parses the product list and builds both holder lists on a new thread, because compactOrders
     * calls the product information service once per distinct code; the UI is then updated through
     * main-looper posts.
     */
    public void terminateService(Result result) {
        if (result == null) {
            return;
        }
        binding.progressBar.setIndeterminate(true);
        binding.progressBar.setVisibility(View.VISIBLE);

        // Main-looper handler used to return UI work from the worker thread; compactOrders also
        // passes it to the product information service.
        Handler mHandler = new Handler(Looper.getMainLooper());

        Thread thread = new Thread(() -> {
            try {
                //On parse la liste des produits.
                listProductsOfWaves = result.readJsonAs(ListProductsOfWaves.class);

            } catch (JsonProcessingException e) {
                // On a parse failure only the progress bar is hidden; the lists stay as they were.
                Log.e(this.getClass().getSimpleName(), "terminateService: ", e);
                mHandler.post(() -> {
                    if (isAdded()) {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                });
                return;
            }

            //Comparaison avec le local pour complément informations.
            ArrayList<ObjectMatchHolder> objectMatchHolderListR = compactOrders(listProductsOfWaves, mHandler);
            //Groupement des produits qui apparaissent dans plusieurs commandes.
            List<ObjectMatchHolder> objectMatchHolderListGrouped = groupSameProduct(objectMatchHolderListR);


            // The fields are assigned on the worker thread before the posts below, so the posted
            // code reads the new lists.
            this.objectMatchHolderList = objectMatchHolderListR;
            this.objectMatchHoldersGrouped = objectMatchHolderListGrouped;

            // Posts to the same looper run in order, so the view model is updated before the
            // adapter is built in the next post.
            mHandler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                viewModel.setObjectMatchHolderListDataModel(objectMatchHolderList);
                viewModel.setObjectMatchHolderListGroupedDataModel(objectMatchHoldersGrouped);
                binding.progressBar.setIndeterminate(false);
                // Max 1 and progress 1 leave a full determinate bar before it is hidden.
                binding.progressBar.setMax(1);
                binding.progressBar.setProgress(1);
                binding.progressBar.setVisibility(View.GONE);
            });

            mHandler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                updateSpinnerAdapter();
                // At load time no product has been treated yet, so the start-form counter only
                // shows the number of products in the adapter.
                binding.nbTreatWaves.setText(getResources().getString(R.string.pickings_internet_treat_number_start, mProductsAdapter.getItemCount()));
            });
        });
        thread.start();
    }

    /**
     * Mise en place du filtre spinner Emplacement
     * On liste les dépôts des produits à afficher.
     * S'il n'y a qu'un dépôt, le filtre n'apparait pas.
     */
    private void updateSpinnerAdapter() {
        // Builds the depot filter and the product list; listDepot also shows or hides the filter.
        // Item 0 is always "Tous", so the field starts on it.
        ArrayAdapter<?> arrayAdapterDepot = new ArrayAdapter<>(requireActivity(), R.layout.items_list_picking_internet, listDepot());
        binding.autoComplete.setAdapter(arrayAdapterDepot);
        // Passing false to setText keeps the dropdown from filtering its entries by that text.
        binding.autoComplete.setText(binding.autoComplete.getAdapter().getItem(0).toString(), false);
        // Picking a depot marks each zone of the grouped products whose depot name matches, and
        // clears the others; "Tous" matches no zone unless a depot has that name.
        binding.autoComplete.setOnItemClickListener((parent, view, position, id) -> {
            String element = (String) parent.getItemAtPosition(position);
            viewModel.setDepotDataModel(element);
            for (ObjectMatchHolder objectMatchHolderGro : objectMatchHoldersGrouped) {
                for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolderGro.getZoneGeoList()) {
                    String depotName = zoneGeo.getDepot();
                    zoneGeo.setSortDepot(depotName.equals(element));
                }
            }
            mProductsAdapter.notifyDataSetChanged();
        });
        // On set l'adapter de la liste des produits et de s'abonne au click.
        mProductsAdapter = new ProductsAdapter(this, objectMatchHoldersGrouped, "Tous");
        binding.productsPickingInternet.setAdapter(mProductsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.productsPickingInternet.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(binding.productsPickingInternet.getContext(),
                        linearLayoutManager.getOrientation());
        // Each call adds one more divider decoration to the RecyclerView.
        binding.productsPickingInternet.addItemDecoration(itemDecoration);
    }

    /**
     * Liste de tous les dépots, précédée de "Tous". Masque le filtre s'il n'y a qu'un dépôt.
     *
     * @return List String
     */
    private List<String> listDepot() {
        // "Tous" is added first, and each distinct depot follows in the order it is first met
        // across the grouped products and their zones.
        List<String> list = new ArrayList<>();
        list.add("Tous");
        for (ObjectMatchHolder objectMatchHolderGrouped : objectMatchHoldersGrouped) {
            for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolderGrouped.getZoneGeoList()) {
                if (!list.contains(zoneGeo.getDepot())) {
                    list.add(zoneGeo.getDepot());
                }
            }
        }
        // Size 2 means "Tous" plus one depot: for zones in depot X only, the list is [Tous, X] and
        // the filter is hidden; X and Y give three entries and it is shown.
        if (list.size() == 2) {
            binding.textInputLayout.setVisibility(View.INVISIBLE);
            binding.autoComplete.setVisibility(View.INVISIBLE);
        } else {
            binding.textInputLayout.setVisibility(View.VISIBLE);
            binding.autoComplete.setVisibility(View.VISIBLE);
        }
        return list;
    }

    /**
     * Called from the adapter with a grouped holder, or from onScannerData with a per-order
     * holder; certif marks it and every per-order holder equal to it as certified, then opens the
     * detail screen.
     */
    @Override
    public void onItemClick(ObjectMatchHolder objectMatchHolder, boolean certif) {

        if (certif) {
            // Certification is copied to the per-order holders, since they are what gets sent and
            // what affichageBadge reads back.
            for (ObjectMatchHolder obj : objectMatchHolderList) {
                if (obj.equals(objectMatchHolder)) {
                    obj.setCertified(true);
                }
            }
            objectMatchHolder.setCertified(true);
        }
        viewModel.setObjectMatchHolderDataModel(objectMatchHolder);
        // The detail screen gets the same depot list the filter shows, "Tous" first.
        viewModel.setDepotListDataModel(listDepot());
        navController.navigate(R.id.action_productListFragment_to_detailProductFragment);

    }

    /**
     * Bottom modal sheet
     * - permet d'enregistrer le choix de trie
     * - et envoi la requete au fragment
     *
     * @param sort PickingInternetProductSort
     */

    @Override
    public void onItemClick(PickingInternetProductSort sort, boolean ascending) {
        bottomSheetSort = sort;
        bottomSheetAscending = ascending;
        mProductsAdapter.sort(sort, ascending);
    }

    /**
     * Recherche le produit scanné, le certifie et ouvre son détail
     *
     * @param rawData       : données brutes du scan
     * @param datamatrix    : code du produit scanné
     * @param datamatrixObj : contenu du datamatrix
     */
    @Override
    public void onScannerData(String rawData, String datamatrix, DatamatrixContainer datamatrixObj) {
        boolean isScannedOK = false;
        // Scans that arrive before the product list is loaded are ignored.
        if (this.objectMatchHolderList == null) {
            return;
        }

        for (ObjectMatchHolder objectMatchHolder : this.objectMatchHolderList) {
            if (objectMatchHolder.getCode().equals(datamatrix)) {
                this.onItemClick(objectMatchHolder, true);
                isScannedOK = true;
                break;
            }
        }
        if (!isScannedOK) {
            Toast.makeText(requireContext(), R.string.pickings_internet_unknown_product, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Methode qui permet de créer une liste d'objects contenant les produits, leurs caractéristiques & leurs libellés
     *
     * @param listProductsOfWaves : Liste issue du Web Service ListProductsOfWaves
     * @param mHandler            : Handler du thread principal
     * @return ArrayList<ObjectMatchHolder>
     */
    private ArrayList<ObjectMatchHolder> compactOrders(ListProductsOfWaves listProductsOfWaves, Handler mHandler) {
        ArrayList<ObjectMatchHolder> objectMatchHolderList = new ArrayList<>();
        // Codes whose product information was fetched successfully; a code whose fetch returns
        // null is not recorded, so its next line tries again.
        List<String> codes = new ArrayList<>();

        for (Waves waves : listProductsOfWaves.getWaves()) {
            int idWave = waves.getIdWave();

            for (Commandes commandes : waves.getCommandes()) {
                int idOrder = commandes.getIdCmdOc();
                String numOrder = commandes.getIdCmd();
                for (Lines lines : commandes.getLines()) {
                    ObjectMatchHolder objectMatchHolder = new ObjectMatchHolder();
                    JsonProductInformation productInformationResult;

                    if (!codes.contains(lines.getCode())) {
                        Context context = getContext();
                        if (context == null) {
                            // The fragment is detached, so the lines built so far are returned and
                            // the rest are dropped.
                            return objectMatchHolderList;
                        }
                        productInformationResult = ProductInformationService.execute(context, lines.getCode(), true, mHandler);
                        if (productInformationResult == null) {
                            // A product with no information is skipped for this order line and
                            // gets no holder.
                            continue;
                        }
                        codes.add(lines.getCode());

                        objectMatchHolder.setStockTotal(productInformationResult.getStocks().getLocalQuantity());

                        List<ObjectMatchHolder.ZoneGeo> zoneGeoList = new ArrayList<>();
                        for (JsonProductGeographicalStock jsonProductGeographicalStock : productInformationResult.getStocks().getGeographicalStocks()) {
                            ObjectMatchHolder.ZoneGeo zoneGeo = new ObjectMatchHolder.ZoneGeo();
                            // A zone with no geographical area keeps a null label and no depot id,
                            // but still carries its warehouse and stock.
                            if (jsonProductGeographicalStock.getGeographicalArea() == null) {
                                zoneGeo.setZoneGeo(null);
                            } else {
                                zoneGeo.setZoneGeo(jsonProductGeographicalStock.getGeographicalArea().getLabel());
                                zoneGeo.setIdDepot(jsonProductGeographicalStock.getGeographicalArea().getId());
                            }
                            zoneGeo.setDepot(jsonProductGeographicalStock.getWarehouse());
                            zoneGeo.setStock(jsonProductGeographicalStock.getStock());
                            // No depot is selected in the filter yet, so no zone starts marked.
                            zoneGeo.setSortDepot(false);
                            zoneGeoList.add(zoneGeo);
                        }
                        objectMatchHolder.setZoneGeoList(zoneGeoList);
                    }

                    // For a code fetched just above, no earlier holder has it yet and the fetched
                    // zones stay; for a repeated code, stock and zones come from the earlier
                    // holder.
                    if (codes.contains(lines.getCode())) {
                        for (ObjectMatchHolder code : objectMatchHolderList) {
                            if (code.getCode().equals(lines.getCode())) {
                                objectMatchHolder.setStockTotal(code.getStockTotal());
                                List<ObjectMatchHolder.ZoneGeo> zoneGeoList = new ArrayList<>();
                                for (ObjectMatchHolder.ZoneGeo zoneGeo : code.getZoneGeoList()) {
                                    // Zones are cloned so that quantities given in one order do
                                    // not change the same product's zones in another order.
                                    zoneGeoList.add((ObjectMatchHolder.ZoneGeo) zoneGeo.clone());
                                }
                                objectMatchHolder.setZoneGeoList(zoneGeoList);
                            }
                        }
                    }

                    objectMatchHolder.setIdWave(idWave);
                    objectMatchHolder.setIdOrder(idOrder);
                    objectMatchHolder.setNumOrder(numOrder);
                    objectMatchHolder.setIdProductOc(lines.getIdProductOc());
                    objectMatchHolder.setIdProductLgo(lines.getIdProductLgo());
                    objectMatchHolder.setCode(lines.getCode());
                    objectMatchHolder.setDesignation(lines.getDesignation());
                    objectMatchHolder.setRequest(lines.getQuantityCmd());
                    // Each line starts with nothing accepted, untreated and uncertified; the
                    // detail screen and affichageBadge fill these in later.
                    objectMatchHolder.setAccepted(0);
                    objectMatchHolder.setTreated(false);
                    objectMatchHolder.setCertified(false);

                    objectMatchHolderList.add(objectMatchHolder);

                }
            }
        }
        return objectMatchHolderList;
    }

    /**
     * Methode qui permet de crée une nouvelle liste d'objects groupé sans doublon
     * comprenant la quantité total demandée pour un même produit.
     *
     * @param code : ArrayList<ObjectMatchHolder> > compilation des produits commandées dans les différentes vagues et commandes
     * @return List<ObjectMatchHolder> > liste des produits à contrôler
     */
    private List<ObjectMatchHolder> groupSameProduct(List<ObjectMatchHolder> code) {
        List<ObjectMatchHolder> omhGrouped = new ArrayList<>();

        for (ObjectMatchHolder objectMatchHolder : code) {
            // Equality is checked with contains and then found again by a scan, so every grouped
            // entry equal to the holder gets the request added.
            if (omhGrouped.contains(objectMatchHolder)) {
                for (ObjectMatchHolder obj : omhGrouped) {
                    if (obj.equals(objectMatchHolder)) {
                        obj.setRequest(obj.getRequest() + objectMatchHolder.getRequest());
                    }
                }
            } else {
                ObjectMatchHolder newObj = new ObjectMatchHolder();
                newObj.setCode(objectMatchHolder.getCode());
                newObj.setDesignation(objectMatchHolder.getDesignation());
                newObj.setRequest(objectMatchHolder.getRequest());
                newObj.setAccepted(objectMatchHolder.getAccepted());
                newObj.setStockTotal(objectMatchHolder.getStockTotal());
                newObj.setTreated(objectMatchHolder.isTreated());
                newObj.setCertified(objectMatchHolder.isCertified());
                // The grouped entry takes the zone list of the first matching per-order holder.
                newObj.setZoneGeoList(objectMatchHolder.getZoneGeoList());
                omhGrouped.add(newObj);

            }
        }
        // An empty grouped list can only come from empty input, which is then returned as it is.
        if (!omhGrouped.isEmpty()) {
            return omhGrouped;
        } else {
            return code;
        }
    }

    /**
     * Methode qui permet de rendre visible le nombre de produits Traités, et de compter les quantités données par produit.
     * Il y affecte également le libellé de reliquats et compte les quantités substituées.
     *
     * @param objectMatchHolderList List<ObjectMatchHolder>  liste des produits avec la quantité contrôlée (accepted)
     */
    private void affichageBadge(List<ObjectMatchHolder> objectMatchHolderList) {
        int nombreTraite = 0;
        int nombreGive;

        for (ObjectMatchHolder objectMatchHolderGrouped : objectMatchHoldersGrouped) {
            nombreGive = 0;
            for (ObjectMatchHolder each : objectMatchHolderList) {

                // Only treated order lines count; a product with none stays untreated and keeps
                // its accepted value.
                if (each.isTreated() && each.equals(objectMatchHolderGrouped)) {

                    if (each.isCertified()) {
                        objectMatchHolderGrouped.setCertified(true);
                    }

                    if (each.isTreated()) {
                        objectMatchHolderGrouped.setTreated(true);
                    }
                    // The grouped product's reliquat is copied down to each treated order line
                    // that matches it.
                    each.setReliquat(objectMatchHolderGrouped.getReliquat());

                    if (each.getSubstitution() != null) {
                        // Example: two treated lines of one product giving 2 and 2 in zones, one
                        // of them also substituting 1, give accepted 5.
                        nombreGive = nombreGive + each.getSubstitution().getQuantity();
                    }

                    for (ObjectMatchHolder.ZoneGeo zoneGeo: each.getZoneGeoList()) {
                        nombreGive = nombreGive + zoneGeo.getQteGive();
                    }

                }
            }

            if (objectMatchHolderGrouped.isTreated()) {
                objectMatchHolderGrouped.setAccepted(nombreGive);
                nombreTraite++;
            }
        }

        // Shows the treated count against the number of products in the adapter.
        binding.nbTreatWaves.setText(getResources().getString(R.string.pickings_internet_treat_number, nombreTraite, mProductsAdapter.getItemCount()));
        mProductsAdapter.notifyDataSetChanged();

        // Sending becomes possible once one product is treated; this code never disables the
        // button again.
        if (nombreTraite >= 1) {
            binding.validRequests.setEnabled(true);
        }
    }

    /**
     * Conversion de la liste en objet JSON pour le Pick And Pack
     *
     * @return : PickAndPack
     */
    private PickAndPack objectMatchHolderToPickAndPack() {
        PickAndPack pickAndPack = new PickAndPack();
        pickAndPack.setTreatmentType(mode ? 1 : 2);

        List<Wave> waveList = new ArrayList<>();
        List<Order> orderList = new ArrayList<>();
        List<Integer> ordersId = new ArrayList<>();
        List<Integer> wavesId = new ArrayList<>();

        for (ObjectMatchHolder each : objectMatchHolderList) {
            int qteDeliver = 0;
            List<Depot> depotList = new ArrayList<>();
            for (ObjectMatchHolder.ZoneGeo depotMatch : each.getZoneGeoList()) {
                Depot depot = new Depot();
                depot.setIdDepot(depotMatch.getIdDepot());
                depot.setDepotName(depotMatch.getDepot());
                depot.setQuantityDeliver(depotMatch.getQteGive());
                // Total given across zones, compared with the request just below.
                qteDeliver += depotMatch.getQteGive();
                depotList.add(depot);
            }

            Line line = new Line();

            line.setIdProductOc(each.getIdProductOc());
            line.setIdProductLgo(each.getIdProductLgo());
            line.setCode(each.getCode());
            line.setQuantityRequest(each.getRequest());
            line.setDepots(depotList);

            // Reliquat is "S" when there is a substitution, "0" when the zones give exactly the
            // request (request 3, given 2 and 1), and "M" otherwise (request 3, given 2).
            if (each.getSubstitution() != null) {
                Substitution substitution = new Substitution();
                substitution.setCode(each.getSubstitution().getCode());
                substitution.setIdDepot(each.getSubstitution().getIdDepot());
                substitution.setNomDepot(each.getSubstitution().getNameDepot());
                substitution.setQteSubstitue(each.getSubstitution().getQuantity());
                line.setReliquat("S");
                line.setSubstitutions(substitution);
            } else if (qteDeliver == line.getQuantityRequest()) {
                line.setReliquat("0");
            } else {
                line.setReliquat("M");
            }

            // The first line seen for a wave creates the wave and its first order; ordersId and
            // wavesId record what already exists.
            if (!(wavesId.contains(each.getIdWave()))) {

                Order order = new Order();
                order.setIdOrder(each.getIdOrder());
                order.setLines(new ArrayList<>());
                order.getLines().add(line);
                orderList.add(order);

                Wave wave = new Wave();
                wave.setIdWave(each.getIdWave());
                wave.setOrders(new ArrayList<>());
                wave.getOrders().add(order);
                waveList.add(wave);

                wavesId.add(each.getIdWave());
                ordersId.add(each.getIdOrder());
            } else if ((ordersId.contains(each.getIdOrder())) && (wavesId.contains(each.getIdWave()))) {
                for (Wave wave : waveList) {
                    if (each.getIdWave() == wave.getIdWave()) {
                        for (Order order : orderList) {
                            if (each.getIdOrder() == order.getIdOrder()) {
                                order.getLines().add(line);
                                break;
                            } else {
                                Log.w(this.getClass().getSimpleName(), "erreur");
                            }
                        }
                    }
                }

            } else if (!(ordersId.contains(each.getIdOrder())) && (wavesId.contains(each.getIdWave()))) {
                Order order = new Order();
                order.setIdOrder(each.getIdOrder());
                order.setLines(new ArrayList<>());
                order.getLines().add(line);
                orderList.add(order);
                ordersId.add(each.getIdOrder());

                for (Wave wave : waveList) {
                    if (wave.getIdWave() == each.getIdWave()) {
                        wave.getOrders().add(order);
                        break;
                    }
                }
            }
        }
        pickAndPack.setWaves(waveList);
        return pickAndPack;
    }

    /**
     * Conversion de la liste en objet JSON pour le Pick Then Pack
     *
     * @return : PickThenPack
     */
    private PickThenPack objectMatchHolderToPickThenPack() {
        PickThenPack pickThenPack = new PickThenPack();
        pickThenPack.setTreatmentType(mode ? 1 : 2);

        List<WavePtP> wavePtPList = new ArrayList<>();
        List<Order> orderList;
        List<Line> lineList;

        pickThenPack.setProductCollection(new ArrayList<>());

        for (ObjectMatchHolder each : objectMatchHolderList) {

            // The first holder always starts the first wave; the branches below do the same work
            // by searching the waves already built.
            if (wavePtPList.isEmpty()) {
                Line line = new Line();
                line.setIdProductOc(each.getIdProductOc());
                line.setIdProductLgo(each.getIdProductLgo());
                line.setCode(each.getCode());
                line.setQuantityRequest(each.getRequest());

                Order order = new Order();
                order.setIdOrder(each.getIdOrder());
                lineList = new ArrayList<>(Collections.singletonList(line));
                order.setLines(lineList);

                WavePtP wavePtP = new WavePtP();
                wavePtP.setIdWave(each.getIdWave());
                orderList = new ArrayList<>(Collections.singletonList(order));
                wavePtP.setOrders(orderList);

                wavePtPList.add(wavePtP);
            } else {
                boolean added = false;
                for (WavePtP wavePtP : wavePtPList) {
                    if (wavePtP.getIdWave() == each.getIdWave()) {
                        added = true;
                        boolean added2 = false;
                        // The line is added to every order in this wave with a matching id; added2
                        // tracks whether any matched.
                        for (Order order : wavePtP.getOrders()) {
                            if (order.getIdOrder() == each.getIdOrder()) {
                                added2 = true;
                                Line line = new Line();
                                line.setIdProductOc(each.getIdProductOc());
                                line.setIdProductLgo(each.getIdProductLgo());
                                line.setCode(each.getCode());
                                line.setQuantityRequest(each.getRequest());
                                order.getLines().add(line);
                            }
                        }
                        if (!added2) {
                            Line line = new Line();
                            line.setIdProductOc(each.getIdProductOc());
                            line.setIdProductLgo(each.getIdProductLgo());
                            line.setCode(each.getCode());
                            line.setQuantityRequest(each.getRequest());

                            Order order = new Order();
                            order.setIdOrder(each.getIdOrder());
                            lineList = new ArrayList<>(Collections.singletonList(line));
                            order.setLines(lineList);

                            wavePtP.getOrders().add(order);
                        }
                    }
                }
                // No wave with this id exists yet, so a new wave is created with this order and
                // line.
                if (!added) {
                    Line line = new Line();
                    line.setIdProductOc(each.getIdProductOc());
                    line.setIdProductLgo(each.getIdProductLgo());
                    line.setCode(each.getCode());
                    line.setQuantityRequest(each.getRequest());

                    Order order = new Order();
                    order.setIdOrder(each.getIdOrder());
                    lineList = new ArrayList<>(Collections.singletonList(line));
                    order.setLines(lineList);

                    WavePtP wavePtP = new WavePtP();
                    wavePtP.setIdWave(each.getIdWave());
                    orderList = new ArrayList<>(Collections.singletonList(order));
                    wavePtP.setOrders(orderList);

                    wavePtPList.add(wavePtP);
                }
            }

            // Each product collection is built from the first order line of its code; later lines
            // with the same code add nothing here.
            boolean added3 = false;
            for (ProductCollection productCollection : pickThenPack.getProductCollection()) {
                if (productCollection.getCode().equals(each.getCode())) {
                    added3 = true;
                }
            }

            if (!added3) {
                ProductCollection productCollection = new ProductCollection();
                productCollection.setCode(each.getCode());
                List<Depot> depotList = new ArrayList<>();
                for (ObjectMatchHolder.ZoneGeo depotMatch : each.getZoneGeoList()) {
                    Depot depot = new Depot();
                    depot.setIdDepot(depotMatch.getIdDepot());
                    depot.setDepotName(depotMatch.getDepot());
                    depot.setQuantityDeliver(depotMatch.getQteGive());
                    depotList.add(depot);
                }
                productCollection.setDepots(depotList);

                if (each.getSubstitution() != null) {
                    Substitution substitution = new Substitution();
                    substitution.setCode(each.getSubstitution().getCode());
                    substitution.setIdDepot(each.getSubstitution().getIdDepot());
                    substitution.setNomDepot(each.getSubstitution().getNameDepot());
                    substitution.setQteSubstitue(each.getSubstitution().getQuantity());
                    List<Substitution> substitutionList = new ArrayList<>(Collections.singletonList(substitution));
                    productCollection.setSubstitutions(substitutionList);
                    productCollection.setReliquat("S");
                } else {
                    int qteDeliver = 0;
                    for (ObjectMatchHolder.ZoneGeo darme : each.getZoneGeoList()) {
                        qteDeliver += darme.getQteGive();
                    }
                    // For example, request 2 with zones giving 2 gives "0", and zones giving 1
                    // give "M"; a substitution gives "S" before quantities are checked.
                    if (qteDeliver == each.getRequest()) {
                        productCollection.setReliquat("0");
                    } else {
                        productCollection.setReliquat("M");
                    }
                }

                pickThenPack.getProductCollection().add(productCollection);
            }
        }

        pickThenPack.setWaves(wavePtPList);
        return pickThenPack;
    }
}
