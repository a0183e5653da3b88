/*
 * Shows, in one list, every product that must be collected for the pickings chosen earlier, and
 * sends back the quantities the user distributed. setupData starts PickingControlService. Its
 * answer reaches onTaskSuccess, which groups the picking lines into one ProductRequest per
 * product. setProductsInformations then starts a stock lookup for each product, and each lookup
 * ends in completeProductRequest or incrementProgressBar. Filters, sort, warehouse and area lists
 * all live in the shared PickingsViewModel, so they are seen by the distribution screen and
 * survive its return. The informationProductsCompleted counter decides when lookups are finished
 * and the sort, filter and warehouse controls unlock.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.google.android.material.snackbar.Snackbar;
import com.obnorio.pdapharmagest.BuildConfig;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralProductsRequestsBinding;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.AScannerViewModelFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.ProductsRequestsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnProductRequestClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.FiltersProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.SortsPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.SortsProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnFilterProductsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnSortProductsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductFilter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductsSort;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonCodeList;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPicking;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingControl;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingControlService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingFlagService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingResponseService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewmodels.PickingsViewModel;
import com.obnorio.pdapharmagest.utils.DataStub;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Classe gérant l'affichage dans une liste de tous les produits à récupérer pour les pickings sélectionnés
 */
public class ProductsRequestsFragment extends AScannerViewModelFragment<FragmentOfficentralProductsRequestsBinding, PickingsViewModel> implements View.OnClickListener, HttpTask.TaskCallback, OnFilterProductsRequestsClickListener, OnSortProductsRequestsClickListener, OnProductRequestClickListener {

    /**
     * Created by displayData(false) from the view model's product list, and read by sort, filter,
     * scan and progress code; it stays null until products are loaded.
     */
    private ProductsRequestsAdapter mProductsAdapter;
    /**
     * Set in onCreateOptionsMenu and null before the menu is inflated, which is why filter()
     * checks it before toggling visibility.
     */
    private MenuItem filtersMenuItem;
    private MenuItem sortsMenuItem;
    /**
     * Counts products whose detail lookup has ended, whether by success, by a final failure, or
     * because there was nothing to look up. Compared with the product list size to hide the
     * progress bar and unlock the controls.
     */
    private int informationProductsCompleted = 0;

    public ProductsRequestsFragment() {
        super(PickingsViewModel.class);
    }

    /**
     * Créer une nouvelle instance du fragment
     *
     * @return ProductsRequestsFragment
     */
    public static ProductsRequestsFragment newInstance() {
        return new ProductsRequestsFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_officentral_products_requests;
    }

    @Override
    protected void setupUI(View view) {
        // The count label, the warehouse selector and the validate button all route their clicks
        // to onClick, which tells them apart by view id.
        super.setupUI(view);
        binding.productsProcessedCount.setOnClickListener(this);
        binding.warehouses.setOnClickListener(this);
        binding.validRequests.setOnClickListener(this);
        // Without this, onCreateOptionsMenu is never called and the sort and filter items are
        // never shown.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pickings_products_requests, menu);
        // Both references are kept so that filter() and incrementProgressBar can later show, hide,
        // enable or disable these items.
        filtersMenuItem = menu.findItem(R.id.filters);
        sortsMenuItem = menu.findItem(R.id.sorts);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // For the sort sheet, computes a three-state value. When the warehouse filter is "all"
        // (null), it is false only if some stock has a non-blank geographical area. When a
        // specific warehouse is chosen, it is true only if the area list is non-empty. In every
        // other case it stays null.
        if (item.getItemId() == R.id.sorts) {
            List<ProductRequest> products = viewModel.getProducts().getValue();
            Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
            Boolean result = null;
            if (products != null && filters != null && filters.get(ProductFilter.WAREHOUSE) != null) {
                if (IterableUtils.first(filters.get(ProductFilter.WAREHOUSE)) == null) {
                    boolean found = products.stream()
                            .filter(p -> p.getStocks() != null)
                            .flatMap(p -> new ArrayList<>(p.getStocks()).stream())
                            .filter(p -> StringUtils.isNotBlank(p.getGeographicalArea()))
                            .map(ProductStock::getGeographicalArea)
                            .findAny()
                            .isPresent();
                    if (found) {
                        result = false;
                    }
                } else {
                    if (!CollectionUtils.isEmpty(viewModel.getGeographicalAreas().getValue())) {
                        result = true;
                    }
                }
            }
            // The current sort and direction are passed to the sheet, with a missing direction
            // read as descending. The user's choice comes back through
            // onSortProductsRequestsClick.
            new SortsProductsBottomSheet(viewModel.getProductsSort().getValue(), Boolean.TRUE.equals(viewModel.getProductsAscendingSort().getValue()), result, this).show(requireActivity().getSupportFragmentManager(), SortsPickingsBottomSheet.class.getName());
        } else if (item.getItemId() == R.id.filters) {
            Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
            if (filters != null) {
                // Offers the known areas with the current area selection preselected. The choice
                // comes back through onFilterProductsRequestsClick. Nothing opens while the filter
                // map is null.
                new FiltersProductsBottomSheet(viewModel.getGeographicalAreas().getValue(), filters.get(ProductFilter.GEOGRAPHICAL_AREA), this).show(requireActivity().getSupportFragmentManager(), FiltersProductsBottomSheet.class.getName());
            }
        }
        // Returns false for every item, including the two handled here.
        return false;
    }

    @Override
    protected void setupData() {
        // The label starts on the "all warehouses" text until displayData writes the selected
        // warehouse.
        binding.warehouses.setText(requireContext().getString(R.string.officentral_products_requests_warehouse, requireContext().getString(R.string.officentral_products_requests_warehouses_all)));
        // Loads only on first entry, when pickings are selected but no products exist yet. Coming
        // back from the distribution screen keeps the loaded products, filters and sort, and only
        // rebuilds the list.
        if (viewModel.getPickings().getValue() != null && viewModel.getProducts().getValue() == null) {
            // Filters are cleared and the sort reset to product name, ascending, so nothing left
            // from an earlier load applies to the new list.
            viewModel.setProductsFilters(null);
            viewModel.getProductsSort().setValue(ProductsSort.PRODUCT_NAME);
            viewModel.getProductsAscendingSort().setValue(Boolean.TRUE);
            // When the build-time stub flag for pickings is set, a bundled JSON result is handed
            // straight to onTaskSuccess, labelled with the service name it dispatches on. It
            // therefore goes through the same grouping as a live response.
            if (Boolean.TRUE.equals(BuildConfig.DATASTUB.get("pickings"))) {
                onTaskSuccess(DataStub.get(requireContext(), "listeProductPicking.json", "PickingControlService"));
            } else {
                showSnackBar();
                // The fragment itself is the callback, so the answer arrives in onTaskSuccess or
                // onTaskError under the "PickingControlService" id.
                PickingControlService.execute(requireContext(), viewModel.getPickings().getValue(), this);
            }
        } else {
            displayData(false);
        }
    }

    /**
     * Mettre à jour les données de l'écran et mettre en place les différents éléments de l'interface
     */
    private void displayData(boolean warehouseChanged) {
        // Mettre à jour l'interface
        List<ProductRequest> products = viewModel.getProducts().getValue();
        if (products != null) {
            String warehouse = null;
            Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
            if (filters != null) {
                // The warehouse filter holds a single-element list, where null stands for "all
                // warehouses".
                warehouse = IterableUtils.first(filters.get(ProductFilter.WAREHOUSE));
            }
            if (!warehouseChanged) {
                mProductsAdapter = new ProductsRequestsAdapter(requireContext(), products, this);
                binding.products.setAdapter(mProductsAdapter);
                binding.products.setLayoutManager(new LinearLayoutManager(requireContext()));
                MaterialDividerItemDecoration decoration = new MaterialDividerItemDecoration(binding.products.getContext(), RecyclerView.VERTICAL);
                decoration.setLastItemDecorated(false);
                binding.products.addItemDecoration(decoration);
                // Tant que toutes les données ne sont pas téléchargées, afficher la barre de progression
                if (informationProductsCompleted < products.size()) {
                    binding.progressBar.setMax(viewModel.getProducts().getValue().size());
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                updateGeographicalZones(products, warehouse);
            }
            // A null warehouse falls back to the "all" text, so the label reads the same as the
            // first entry of the warehouse chooser.
            binding.warehouses.setText(getString(R.string.officentral_products_requests_warehouse, StringUtils.defaultString(warehouse, requireContext().getString(R.string.officentral_products_requests_warehouses_all))));
            mProductsAdapter.update(warehouse);
            // Sorting runs before filtering, and filter's completion callback sorts again. The
            // list is ordered both before and after the filtered result arrives.
            sort();
            filter();
            int count = getCountTreatedProducts();
            binding.productsProcessedCount.setText(getString(R.string.officentral_products_requests_processed, count, products.size()));
            // Validation stays disabled until at least one product is marked treated.
            binding.validRequests.setEnabled(count > 0);
        }
    }

    /**
     * Rebuilds the area list from the stocks of the given warehouse only, with blanks dropped and
     * duplicates removed. Example: stocks (W1,"A"), (W1,"A"), (W2,"B"), (W1,"") with warehouse W1
     * give ["A"]. A null warehouse matches only stocks whose warehouse is also null.
     */
    private void updateGeographicalZones(List<ProductRequest> products, String warehouse) {
        // Récupérer la liste des zones géographiques des stocks
        List<String> geographicalAreas = products.stream().map(ProductRequest::getStocks)
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .filter(p -> StringUtils.equals(p.getWarehouse(), warehouse))
                .map(ProductStock::getGeographicalArea)
                .filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.toList());
        // Replaces the view model's list. This is what the filters sheet offers, and what decides
        // whether the filter menu item is visible.
        viewModel.setGeographicalAreas(geographicalAreas);
    }

    private void sort() {
        // A null direction in the view model is read as descending, because only Boolean.TRUE
        // counts as ascending.
        mProductsAdapter.sort(viewModel.getProductsSort().getValue(), Boolean.TRUE.equals(viewModel.getProductsAscendingSort().getValue()));
    }

    private void filter() {
        Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
        if (filters != null) {
            // The whole filter map is passed to the adapter's Filter as a JSON string constraint.
            // Android filters run in the background and call the listener afterwards with the
            // number of items kept.
            mProductsAdapter.getFilter().filter(RestUtils.writeJsonBody(filters), count -> {
                if (filtersMenuItem != null) {
                    // The filter menu item is only worth showing when there are at least two areas
                    // to choose from.
                    filtersMenuItem.setVisible(CollectionUtils.size(viewModel.getGeographicalAreas().getValue()) > 1);
                }
                if (sortsMenuItem != null) {
                    // The sort menu item is hidden when at most one product remains after
                    // filtering.
                    sortsMenuItem.setVisible(count > 1);
                }
                // Filtering produces a new item list, so the chosen order is applied again to it.
                sort();
            });
        }
    }

    private int getCountTreatedProducts() {
        List<ProductRequest> products = viewModel.getProducts().getValue();
        // Counts products flagged treated. This drives the processed label, the validate button
        // and the back confirmation, and is 0 when nothing is loaded.
        return products != null ? (int) products.stream().filter(ProductRequest::isTreated).count() : 0;
    }

    @Override
    public boolean onBackPressed() {
        // Leaving with treated products asks for confirmation. When showDialog returns true, an
        // empty "result" bundle is posted and navigation goes to the pickings list. This branch
        // returns false whether or not the user confirms.
        if (getCountTreatedProducts() > 0) {
            if (ModalDialog.showDialog(requireContext(), true, R.string.officentral_products_requests_back, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
                getParentFragmentManager().setFragmentResult("result", new Bundle());
                navController.navigate(R.id.pickingsRequestsFragment);
            }
            return false;
        } else {
            // With nothing treated, the same empty result is posted before the base class handles
            // back.
            getParentFragmentManager().setFragmentResult("result", new Bundle());
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.warehouses) {
            if (viewModel.getWarehouses().getValue() != null) {
                // Index 0 of the warehouse list is always the "all" entry added in onTaskSuccess.
                // The other entries were added by completeProductRequest as stocks arrived.
                String[] warehouses = viewModel.getWarehouses().getValue().toArray(new String[0]);
                Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
                if (filters != null) {
                    // Preselects the current warehouse, or entry 0 when it is not found. Example:
                    // list ["All","W1","W2"] with filter ["W2"] preselects index 2.
                    int index = ArrayUtils.indexOf(warehouses, IterableUtils.first(filters.get(ProductFilter.WAREHOUSE)));
                    // Mettre en place un menu de sélection par item avec le choix d'entrepôt
                    new MaterialAlertDialogBuilder(requireContext())
                            .setSingleChoiceItems(warehouses, index != -1 ? index : 0, (d, which) -> {
                                // Si l'item sélectionné est "tous", trier par code de produit
                                if (which == 0) {
                                    // Choosing "all" switches the sort to product code, because no
                                    // single warehouse's areas apply then.
                                    viewModel.getProductsSort().setValue(ProductsSort.PRODUCT_CODE);
                                }
                                // The filter map is changed in place, on the same object the view
                                // model holds. Picking index 1 in the example stores ["W1"], and
                                // index 0 stores a list holding null.
                                filters.put(ProductFilter.WAREHOUSE, Collections.singletonList(which != 0 ? warehouses[which] : null));
                                // Area choices belong to the previous warehouse, so they are
                                // cleared before the areas are recomputed.
                                filters.put(ProductFilter.GEOGRAPHICAL_AREA, null);
                                displayData(true);
                                d.dismiss();
                            })
                            .create().show();
                }
            }
        } else {
            if (view.getId() == R.id.valid_requests && viewModel.getPickings().getValue() != null && viewModel.getProducts().getValue() != null) {
                int message;
                // The confirmation text warns when some products are still untreated. Validating
                // is allowed in both cases.
                if (getCountTreatedProducts() < viewModel.getProducts().getValue().size()) {
                    message = R.string.officentral_products_requests_validation_not_all;
                } else {
                    message = R.string.officentral_products_requests_validation;
                }
                ModalDialog.showDialog(requireContext(), false, message, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        // Sends the pickings and all products with their distributions. The
                        // outcome comes back to onTaskSuccess or onTaskError under the
                        // "PickingResponseService" id.
                        PickingResponseService.execute(requireContext(), viewModel.getPickings().getValue(), viewModel.getProducts().getValue(), ProductsRequestsFragment.this);
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                });
            }
        }
    }

    /**
     * Applies one product's lookup result. It stores the LGO id, builds one ProductStock per
     * geographical stock, grows the shared warehouse and area lists, and gives every picking of
     * the product one accepted-quantity line per stock location. It ends by counting the product
     * as done.
     */
    private void completeProductRequest(ProductRequest product, Result result) {
        if (!isAdded()) {
            return;
        }
        try {
            JsonProductInformation information = result.readJsonAs(JsonProductInformation.class);
            // Nothing is applied when the cancel flag is set, the product is null, or the response
            // has no stock block. The product is still counted below.
            if (!cancel && product != null && information != null && information.getStocks() != null) {
                List<String> warehouses = viewModel.getWarehouses().getValue();
                List<String> geographicalAreas = viewModel.getGeographicalAreas().getValue();
                product.setLgoId(information.getId());
                List<ProductStock> stocks = new ArrayList<>();
                for (JsonProductGeographicalStock stock : information.getStocks().getGeographicalStocks()) {
                    String warehouse = stock.getWarehouse();
                    if (StringUtils.isNotBlank(warehouse)) {
                        if (warehouses != null && !warehouses.contains(warehouse)) {
                            // Warehouse names are appended to the view model's list in place, each
                            // only once and blanks excluded. After all lookups the list's size
                            // decides how the warehouse selector behaves.
                            warehouses.add(warehouse);
                        }
                    }
                    String geographicalArea = null;
                    if (stock.getGeographicalArea() != null) {
                        geographicalArea = stock.getGeographicalArea().getLabel();
                    }
                    Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
                    String filterWarehouse = null;
                    if (filters != null) {
                        filterWarehouse = IterableUtils.first(filters.get(ProductFilter.WAREHOUSE));
                    }
                    // Area labels are collected here only while a specific warehouse is filtered.
                    // With "all" (null), areas are built later by updateGeographicalZones once a
                    // warehouse is chosen.
                    if (filterWarehouse != null && StringUtils.isNotBlank(geographicalArea)) {
                        if (geographicalAreas != null && !geographicalAreas.contains(geographicalArea)) {
                            geographicalAreas.add(geographicalArea);
                        }
                    }
                    stocks.add(new ProductStock(stock.getId(), warehouse, geographicalArea, stock.getStock()));
                }
                product.setStocks(stocks);
                product.setTotalStock(information.getStocks().getTotalInStock());
                // Fills the null values left in each distribution by onTaskSuccess. Each picking
                // gets its own list, one entry per stock location, with the final argument set to
                // 0.
                for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> entry : product.getDistributions().entrySet()) {
                    List<ProductRequestAccepted> accepteds = new ArrayList<>();
                    for (JsonProductGeographicalStock stock : information.getStocks().getGeographicalStocks()) {
                        accepteds.add(new ProductRequestAccepted(stock.getId(), stock.getWarehouse(), stock.getGeographicalArea() != null ? stock.getGeographicalArea().getLabel() : null, stock.getStock(), 0));
                    }
                    entry.setValue(accepteds);
                }
            }
        } catch (JsonProcessingException e) {
            // A parse failure only shows a toast. The product is still counted, so the progress
            // bar can still reach its end.
            Toast.makeText(requireContext(), getString(R.string.officentral_json_error, "/api/pda/approvisionneurs", e.getMessage()), Toast.LENGTH_LONG).show();
        }
        // Reached exactly once per finished lookup, so informationProductsCompleted matches the
        // number of products resolved.
        incrementProgressBar(product);
    }

    /**
     * Called once per product whose lookup has ended. It redraws the list, and when the counter
     * equals the product count it hides the bar, unlocks sort and filter, and sets up the
     * warehouse choice. Until then it keeps those controls disabled.
     */
    private void incrementProgressBar(ProductRequest product) {
        if (viewModel.getProducts().getValue() == null) {
            return;
        }
        Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
        String warehouse = null;
        if (filters != null) {
            warehouse = IterableUtils.first(filters.get(ProductFilter.WAREHOUSE));
        }
        // Only when no specific warehouse is filtered is the product's row refreshed by its
        // position in the view model list.
        if (warehouse == null) {
            int position = -1;
            if (viewModel.getProducts().getValue() != null) {
                position = viewModel.getProducts().getValue().indexOf(product);
            }
            if (position != -1) {
                mProductsAdapter.notifyItemChanged(position);
            }
        }
        informationProductsCompleted++;
        binding.progressBar.setProgress(informationProductsCompleted);
        mProductsAdapter.notifyDataSetChanged();
        // getContext() is checked because the callback may arrive after the fragment has lost its
        // context.
        if (informationProductsCompleted == viewModel.getProducts().getValue().size() && getContext() != null) {
            binding.progressBar.setVisibility(View.GONE);
            sortsMenuItem.setEnabled(true);
            filtersMenuItem.setEnabled(true);
            List<String> names = viewModel.getWarehouses().getValue();
            if (names != null && names.size() > 1) {
                // S'il y a plusieurs entrepôts en plus de "Tous", permettre le choix de l'entrepôt
                if (names.size() > 2) {
                    binding.warehouses.setVisibility(View.VISIBLE);
                    binding.warehouses.setEnabled(true);
                    binding.warehouses.setTextColor(getContext().getColor(R.color.colorPickingPrimary));
                } else {
                    // Sinon, filtrer directement sur l'entrepôt (qui peut ne pas avoir de nom)
                    binding.warehouses.setVisibility(View.GONE);
                    if (viewModel.getProductsFilters().getValue() == null) {
                        viewModel.setProductsFilters(new EnumMap<>(ProductFilter.class));
                    }
                    Map<ProductFilter, List<String>> ft = viewModel.getProductsFilters().getValue();
                    // 0 = "Tous"
                    String warehouseName = names.get(1);
                    // Exactly one warehouse was found, so the filter is set to it directly.
                    // Example: ["All","Central"] sets the filter to ["Central"] and then builds
                    // that warehouse's areas.
                    ft.put(ProductFilter.WAREHOUSE, Collections.singletonList(warehouseName));
                    updateGeographicalZones(viewModel.getProducts().getValue(), warehouseName);
                    filter();
                }
            } else {
                binding.warehouses.setVisibility(View.GONE);
            }
        } else {
            // The counter is below the total while lookups are pending. Controls stay disabled and
            // greyed so that sorting or filtering does not act on partial stock data.
            if (informationProductsCompleted != viewModel.getProducts().getValue().size() && getContext() != null) {
                sortsMenuItem.setEnabled(false);
                filtersMenuItem.setEnabled(false);
                binding.warehouses.setEnabled(false);
                binding.warehouses.setTextColor(getContext().getColor(R.color.colorPickingPrimaryDisabled));
            }
        }
    }

    private void showSnackBar() {
        // Shown while the picking control request runs.
        Snackbar snackbar = Snackbar.make(requireView(), R.string.officentral_pickings_products_wait_while_loading, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        // The cast requires the snackbar's view to be laid out in a CoordinatorLayout. Its gravity
        // is changed so the message appears at the top.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Tries the product's codes one at a time, starting at position, and moves to the next code
     * only after an error. Example: codes [c0,c1,c2] where c0 fails and c1 succeeds calls
     * completeProductRequest once. If all three fail, incrementProgressBar runs after c2.
     */
    private void searchProductInfoByCode(ProductRequest product, int position) {
        List<JsonCodeList> codes = product.getProductCodes();
        // A position at or past the end, including a null code list, counts the product as done
        // without a request.
        if (position < CollectionUtils.size(codes)) {
            ProductInformationService.execute(requireContext(), String.valueOf(codes.get(position).getCode()), true, new HttpTask.TaskCallbackBuilder()
                    .onSuccess(result -> completeProductRequest(product, result))
                    .onError(result -> {
                        // If the fragment is no longer attached, the chain stops and no further
                        // request is made.
                        if (!isAdded()) {
                            return;
                        }
                        if (position + 1 < codes.size()) {
                            searchProductInfoByCode(product, position + 1);
                        } else {
                            incrementProgressBar(product);
                        }
                    }).build());
        } else {
            incrementProgressBar(product);
        }
    }

    /**
     * Récupération du détail des produits afin d'avoir les quantités disponibles dans les emplacements
     */
    private void setProductsInformations() {
        if (viewModel.getProducts().getValue() != null) {
            binding.progressBar.setMax(viewModel.getProducts().getValue().size());
            // The progress restarts at 0 for this batch of lookups, with the maximum set to the
            // product count.
            binding.progressBar.setProgress(0);
            for (ProductRequest request : viewModel.getProducts().getValue()) {
                // Si le LGO ID est connu, rechercher le produit par son identifiant
                if (request.getLgoId() != null) {
                    ProductInformationService.execute(requireContext(), String.valueOf(request.getLgoId()), ProductInformationService.SearchType.ID, true, new HttpTask.TaskCallbackBuilder()
                            .onSuccess(result -> completeProductRequest(request, result))
                            .onError(result -> {
                                if (!isAdded()) {
                                    return;
                                }
                                // En cas d'échec, tenter de trouver le produit avec le code de produit
                                searchProductInfoByCode(request, 0);
                            }).build());
                } else {
                    // Si des codes sont connus, tenter de trouver le produit avec le code de produit
                    if (CollectionUtils.size(request.getProductCodes()) > 0) {
                        searchProductInfoByCode(request, 0);
                    } else {
                        // This path only bumps the counter and the bar, without running
                        // incrementProgressBar's completion check.
                        informationProductsCompleted++;
                        binding.progressBar.setProgress(informationProductsCompleted);
                    }
                }
            }
        }
    }

    @Override
    public void onTaskSuccess(Result result) {
        if (!isAdded()) {
            return;
        }
        // Dispatches on the service id carried by the result. The picking control answer builds
        // the product list, and the picking response answer ends the flow.
        if (Objects.equals(result.getServiceId(), "PickingControlService")) {
            try {
                // Récupérer la réponse du serveur et regrouper les picking de produits par produit
                List<ProductRequest> productsRequests = new ArrayList<>();
                JsonPickingControl[] requests = result.readJsonAs(JsonPickingControl[].class);
                for (JsonPickingControl picking : requests) {
                    for (JsonPicking pick : picking.getPickings()) {
                        ProductRequest product;
                        // Lines without a product code are matched on their first listed code,
                        // which requires that list to be non-empty. Other lines are matched on
                        // product id.
                        if (pick.getProductCode() == null) {
                            product = ProductRequest.search(productsRequests, pick.getProductCodes().get(0).getCode());
                        } else {
                            product = ProductRequest.search(productsRequests, pick.getProductId());
                        }
                        if (product == null) {
                            product = new ProductRequest();
                            product.setId(pick.getProductId());
                            // An LGO id of 0 is stored as null. loadProductPicking refuses
                            // products without an id, and setProductsInformations falls back to
                            // the codes for them.
                            product.setLgoId(pick.getLgoId() != 0 ? pick.getLgoId() : null);
                            product.setProductCode(pick.getProductCode() != null ? pick.getProductCode() : pick.getProductCodes().get(0).getCode());
                            product.setProductCodes(pick.getProductCodes() != null ? pick.getProductCodes() : null);
                            product.setProductName(pick.getDesignation());
                            product.setBuyingPrice(pick.getBuyingPrice());
                            product.setDiscount(pick.getDiscount());
                            product.setReassortPrice(pick.getRestockPrice());
                            product.setTotalRequested(pick.getQuantity());
                            product.setTreated(false);
                            product.setKeepRemainder(true);
                            // The TreeMap orders pickings by PickingRequest's natural ordering,
                            // and two requests that compare equal share one entry. Values stay
                            // null until completeProductRequest fills them.
                            TreeMap<PickingRequest, List<ProductRequestAccepted>> distributions = new TreeMap<>();
                            distributions.put(new PickingRequest(pick.getReastockId(), pick.getLineId(), pick.getRecipientId(), pick.getRecipient(), null, pick.getQuantity(), 0, false, null), null);
                            product.setDistributions(distributions);
                            productsRequests.add(product);
                        } else {
                            PickingRequest pickingRequest = new PickingRequest(pick.getReastockId(), pick.getLineId(), pick.getRecipientId(), pick.getRecipient(), null, pick.getQuantity(), 0, false, null);
                            product.getDistributions().put(pickingRequest, null);
                            // Repeated lines for one product add up. Example: quantities 3 and 2
                            // on two pickings give one product with a total of 5 and two
                            // distribution entries.
                            product.setTotalRequested(product.getTotalRequested() + pick.getQuantity());
                        }
                    }
                }
                // The view model state is set before the lookups start, because their callbacks
                // read the warehouses, areas and filters set here.
                viewModel.setProductsRequests(productsRequests);
                // Initialiser la liste des entrepôts avec l'entrée "Tous"
                viewModel.setWarehouses(new ArrayList<>(Collections.singletonList(requireContext().getString(R.string.officentral_products_requests_warehouses_all))));
                viewModel.setGeographicalAreas(new ArrayList<>());
                Map<ProductFilter, List<String>> filters = new EnumMap<>(ProductFilter.class);
                // A list holding null means "all warehouses". IterableUtils.first returns that
                // null to every reader of the filter.
                filters.put(ProductFilter.WAREHOUSE, Collections.singletonList(null));
                viewModel.setProductsFilters(filters);
                setProductsInformations();
                // Runs after the lookups start. The progress bar is shown only if some are still
                // pending at that moment.
                displayData(false);
            } catch (JsonProcessingException e) {
                Toast.makeText(requireContext(), getString(R.string.officentral_json_error, "/api/pda/approvisionneurs", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        } else if (Objects.equals(result.getServiceId(), "PickingResponseService")) {
            // Une fois le picking validé, indiquer que les picking ont été traités
            Toast.makeText(requireContext(), getString(R.string.officentral_products_requests_success), Toast.LENGTH_LONG).show();
            // The pickings are flagged with no callback. The selected pickings are then cleared so
            // the list screen starts fresh.
            PickingFlagService.execute(requireContext(), viewModel.getPickings().getValue(), false, null);
            viewModel.setPickingsRequests(null);
            navController.navigate(R.id.pickingsRequestsFragment);
        }
    }

    @Override
    public void onTaskError(Result result) {
        if (!isAdded()) {
            return;
        }
        if (Objects.equals(result.getServiceId(), "PickingControlService")) {
            // Both services report the same message with the HTTP response code. Results from any
            // other service are ignored here.
            Toast.makeText(requireContext(), getString(R.string.officentral_products_requests_error, result.getResponseCode()), Toast.LENGTH_LONG).show();
        } else if (Objects.equals(result.getServiceId(), "PickingResponseService")) {
            Toast.makeText(requireContext(), getString(R.string.officentral_products_requests_error, result.getResponseCode()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScannerData(String symbology, String symbolName, DatamatrixContainer container) {
        if (symbolName != null) {
            // Searches the adapter's current items by the scanned symbol name, so a product hidden
            // by the active filter is not found.
            int position = ProductRequest.searchPosition(mProductsAdapter.getItems(), symbolName);
            if (position != -1) {
                loadProductPicking(position, true);
            } else {
                Toast.makeText(requireContext(), R.string.officentral_products_requests_not_found_by_scan, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFilterProductsRequestsClick(List<String> geographicalAreas) {
        Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
        if (filters != null) {
            if (mProductsAdapter != null) {
                List<String> areas = filters.get(ProductFilter.GEOGRAPHICAL_AREA);
                // The new area list is applied only if none was set or it differs. deepEquals on
                // lists follows their order, so ["A","B"] and ["B","A"] cause a refilter.
                if (areas == null || !Objects.deepEquals(geographicalAreas, areas)) {
                    filters.put(ProductFilter.GEOGRAPHICAL_AREA, geographicalAreas);
                    filter();
                }
            }
        }
    }

    @Override
    public void onSortProductsRequestsClick(ProductsSort sort, boolean ascending) {
        if (mProductsAdapter != null) {
            // Re-sorts only when the field or the direction actually changed. A missing stored
            // direction counts as descending.
            if (sort != viewModel.getProductsSort().getValue() || ascending != Boolean.TRUE.equals(viewModel.getProductsAscendingSort().getValue())) {
                viewModel.setProductsSort(sort);
                viewModel.setProductsAscendingSort(ascending);
                sort();
            }
        }
    }

    private void loadProductPicking(int position, boolean scan) {
        List<ProductRequest> products = mProductsAdapter.getItems();
        if (products != null && position >= 0 && position < products.size()) {
            // A product with no LGO id, or an id of 0, is not opened, and the user is told there
            // is no stock.
            if (products.get(position).getLgoId() == null || products.get(position).getLgoId() == 0) {
                Toast.makeText(requireContext(), getString(R.string.officentral_products_requests_no_stock), Toast.LENGTH_SHORT).show();
                return;
            }
            // Afficher la liste des quantités
            viewModel.setFilteredProductsRequests(mProductsAdapter.getItems());
            navController.navigate(R.id.productsDistributionFragment, bundleOf(new Pair<>("selected-product", position), new Pair<>("selected-product-by-scan", scan)));
        }
    }

    @Override
    public void onProductRequestClick(ProductRequest product, int position) {
        // A tap in the list opens the same screen as a scan, with the scan flag false.
        loadProductPicking(position, false);
    }
}
