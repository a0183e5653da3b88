/*
 * Turns the order preparations (pickings) passed in the launching intent into one purchase row per
 * product. The user can filter the rows by geographical area, sort them, open a per-product
 * distribution screen, and finally send every response back. setupData starts
 * PickingControlService. Its reply in onTerminateService groups pickings by product code, collects
 * the distinct areas, starts one product-information call per product and builds the adapter
 * through displayData. Each product-information reply fills that product's stocks and empty
 * distributions. Each result from the distribution screen replaces the whole product list and
 * refreshes the processed counter and the validate button.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.ProductInformationService;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ProductsRequestsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ProductsRequestsAdapter.ProductsSort;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs.FiltersProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs.SortsPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs.SortsProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.PickingControlService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.PickingResponseService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonPicking;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonPickingControl;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the callback for the filter and sort bottom sheets, for service completion and for the
 * distribution screen's result, so all of those paths end up in this class's methods.
 */
public class ProductsRequestsActivity extends AOffipdaScannerActivity 
								implements View.OnClickListener, FiltersProductsBottomSheet.FilterProductsClickListener, SortsProductsBottomSheet.SortsProductsClickListener,
											Service.OnTerminateServiceListener, ActivityResultCallback<ActivityResult> {

	// Liste des achats de produits
	private List<ProductRequest> mProductsRequests;
	// Liste des préparations de commandes (Pickings)
	private List<PickingRequest> mPickingRequests;
	// Liste des zones géographiques associées à la liste des produits
	private List<String> mGeographicalAreas;

	// Nombre de produits chargés
	private int mLoaded;

	// Lancer de l'activity de distribution d'un produit
	private ActivityResultLauncher<Intent> launcherDistributionActivity;

	/**
	 * Text inside the custom action bar showing how many product-information replies have arrived
	 * out of the total; it is hidden once all have arrived.
	 */
	private TextView mLoadedProducts;

	/**
	 * Opens the area filter sheet; its close icon clears the filter. Shown only when more than one
	 * area exists.
	 */
	private Chip mFilters;

	// Liste des valeurs à filtrer ou null si aucun filtre
	private List<String> mFiltersValues;

	/**
	 * Opens the sort sheet; shown only when there is more than one product to sort.
	 */
	private Chip mSorts;

	// Colonne de tri des achats
	private ProductsRequestsAdapter.ProductsSort mSort;

	// Mode ascendant ou descendant ?
	private boolean mAscending;

	/**
	 * Shows treated products out of the unfiltered total; tapping it also clears an active filter.
	 */
	private Chip mRequestsProcessedCount;

	private RecyclerView mProducts;

	/**
	 * Created in displayData; it stays null until the picking-control reply or a restored state
	 * provides data.
	 */
	private ProductsRequestsAdapter mProductsAdapter;

	/**
	 * Enabled only once at least one product has been treated (set in onActivityResult).
	 */
	private Button mValidRequests;

	/**
	 * registerForActivityResult must run before the activity reaches STARTED, so the launcher is
	 * registered during content setup rather than on a click; it is later handed to the adapter,
	 * which starts the distribution screen.
	 */
	@Override
	protected int getContentView() {
		// Passer une ActivityResultLauncher et initialiser un retour sur l'activity
		launcherDistributionActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
		return R.layout.activity_officentral_products_requests;
	}

	@Override
	protected void setupUI() {
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_products_requests);
		}

		// The counter lives in the custom action bar layout set just above, so it is found through
		// getCustomView and not through the activity's own views.
		mLoadedProducts = getSupportActionBar().getCustomView().findViewById(R.id.loaded_products);

		mFilters = findViewById(R.id.filters);
		mFilters.setOnClickListener(this);
		// A null filter list means no filter; sortAndFilter then passes an empty filter string.
		mFilters.setOnCloseIconClickListener(view -> {
			mFiltersValues = null;
			sortAndFilter();
		});

		mSorts = findViewById(R.id.sorts);
		mSorts.setOnClickListener(this);

		mRequestsProcessedCount = findViewById(R.id.products_processed_count);
		// Only refilters when a filter is actually active, so a tap with no filter does nothing.
		mRequestsProcessedCount.setOnClickListener(view -> {
			if(mFiltersValues != null) {
				mFiltersValues = null;
				sortAndFilter();
			}
		});

		mProducts = findViewById(R.id.products);

		mValidRequests = findViewById(R.id.valid_requests);
		mValidRequests.setOnClickListener(this);
	}

	@Override
	protected void setupData() {
		// Defaults before any data arrives: nothing loaded, no filter, sorted by product name
		// ascending.
		mLoaded = 0;
		mFiltersValues = null;
		mSort = ProductsSort.PRODUCT_NAME;
		mAscending = true;

		// Charger les préparations de commandes transmises
		mPickingRequests = getIntent().getParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_PICKING_ITEMS);

		// Without the extra, no service call is made and nothing is displayed.
		if(mPickingRequests != null) {
			PickingControlService.execute(this, mPickingRequests, this);
		}
	}

	/**
	 * Requires mGeographicalAreas and mProductsRequests to be set, either from the picking-control
	 * reply or from restoreData.
	 */
	private void displayData() {
		mFilters.setVisibility(mGeographicalAreas.size() > 1 ? View.VISIBLE : View.GONE);
		mSorts.setVisibility(mProductsRequests.size() > 1 ? View.VISIBLE : View.GONE);

		// Appliquer l'adapter à la liste des achats
		mProductsAdapter = new ProductsRequestsAdapter(this, mProductsRequests, launcherDistributionActivity);
		// The adapter is filtered and sorted before it is attached, so the first drawn list
		// already follows mSort and mAscending.
		sortAndFilter();
		mProducts.setAdapter(mProductsAdapter);
		LayoutManager layoutManager = new LinearLayoutManager(this);
		mProducts.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mProducts.getContext(),
																				((LinearLayoutManager)layoutManager).getOrientation());
		mProducts.addItemDecoration(dividerItemDecoration);

		// For example, with 12 products and no reply yet this reads 0 of 12;
		// completeProductRequest advances it.
		mLoadedProducts.setText(getString(R.string.officentral_product_requests_activity_subtitle, mLoaded, mProductsRequests.size()));
		// The processed counter is reset to 0 here; onActivityResult later recomputes it from the
		// treated flags.
		mRequestsProcessedCount.setText(getString(R.string.officentral_products_requests_processed, 0, mProductsRequests.size()));
	}

	@Override
	protected void saveData(Bundle savedInstanceState) {
		// These casts hold because the lists are built as ArrayList in onTerminateService or come
		// from getParcelableArrayList(Extra), which return ArrayList.
		savedInstanceState.putParcelableArrayList("officentral-product-requests", (ArrayList<ProductRequest>) mProductsRequests);
		savedInstanceState.putParcelableArrayList("officentral-product-requests-pickings", (ArrayList<PickingRequest>) mPickingRequests);
		savedInstanceState.putStringArrayList("officentral-product-requests-geographicals-areas", (ArrayList<String>)mGeographicalAreas);
	}

	@Override
	protected void restoreData(Bundle savedInstanceState) {
		// Rebuilds the screen from the saved lists without calling PickingControlService again.
		mProductsRequests = savedInstanceState.getParcelableArrayList("officentral-product-requests");
		mPickingRequests = savedInstanceState.getParcelableArrayList("officentral-product-requests-pickings");
		mGeographicalAreas = savedInstanceState.getStringArrayList("officentral-product-requests-geographicals-areas");
		displayData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up button goes through the confirming back path, unlike a validation,
		// which passes false.
		if (item.getItemId()==android.R.id.home) {
			onBackPressed(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	private void onBackPressed(boolean withConfirmation) {
		// Confirmation is needed only when asked for and at least one product is treated. For
		// example, 0 treated leaves at once, while 2 treated shows the yes/no dialog and uses its
		// returned boolean.
		boolean confirmationReceived = !withConfirmation || getCountTreatedProducts() <= 0;
		if(!confirmationReceived) {
			confirmationReceived = ModalDialog.showDialog(this, true,
															R.string.officentral_products_requests_back,
															ModalDialog.ModalDialogType.ALERT,
															ModalDialog.ModalDialogButtons.YESNO,
															null);
		}
		if(confirmationReceived) {
			onBackPressed();
		}
	}
	@Override
	public void onBackPressed() {
		// The screen always reports RESULT_OK to its caller, whether the user validated or just
		// left.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	// Compléter les informations de l'achat en consultant les informations de chaque produit.
	private void setProductsInformations() {
		// One call per product, each with its own callback, so replies can arrive in any order;
		// each successful one advances mLoaded once.
		for(ProductRequest request : mProductsRequests) {
			ProductInformationService.execute(this, request.getProductCode(), true, result -> {
				try {
					if(result.getData().toString() != null) {
						// A parse failure is only printed. That product then gets no stocks and is
						// not counted, so the loaded text stays visible.
						completeProductRequest(request, new ObjectMapper().readValue(result.getData().toString(), JsonProductInformation.class));
					}
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			});
		}
	}

	// Compléter l'achat avec les informations du produit
	private void completeProductRequest(ProductRequest request, JsonProductInformation jsonProductInformation) {
		// Returning early also skips the mLoaded increment for this product.
		if(request == null || jsonProductInformation == null || jsonProductInformation.getStocks() == null) {
			return;
		}
		request.setLgoId(jsonProductInformation.getId());
		// Récupérer les stocks associés à l'achat
		List<ProductStock> stocks = new ArrayList<>();
		// One ProductStock per geographical stock line; the area label is null when the line has
		// no area.
		for(JsonProductGeographicalStock json : jsonProductInformation.getStocks().getGeographicalStocks()) {
			stocks.add(new ProductStock(json.getId(), json.getWarehouse(),
										json.getGeographicalArea() != null ? json.getGeographicalArea().getLabel() : null,
										json.getStock()));
		}
		request.setStocks(stocks);
		request.setTotalStock(jsonProductInformation.getStocks().getLocalQuantity());
		// Mettre à jour la liste des distributions
		for(Entry<PickingRequest, List<ProductRequestAccepted>> entry : request.getDistributions().entrySet()) {
			List<ProductRequestAccepted> productsRequestsAccepted = new ArrayList<>();
			for(JsonProductGeographicalStock json : jsonProductInformation.getStocks().getGeographicalStocks()) {
				productsRequestsAccepted.add(new ProductRequestAccepted(json.getId(), json.getWarehouse(),
																		json.getGeographicalArea() != null ? json.getGeographicalArea().getLabel() : null,
																		json.getStock(),
																		0));
			}
			entry.setValue(productsRequestsAccepted);
		}
		// Rafraichir l'affichage
		int position = mProductsRequests.indexOf(request);
		// When the request is not found in the current list, no row refresh is done.
		if(position != -1) {
			mProductsAdapter.notifyItemChanged(position);
		}
		// Pre-increment before formatting: with 12 products, the third reply shows 3 of 12 and the
		// twelfth hides the text.
		mLoadedProducts.setText(getString(R.string.officentral_product_requests_activity_subtitle, ++mLoaded, mProductsRequests.size()));
		if(mLoaded == mProductsRequests.size()) {
			mLoadedProducts.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on the finished service's identifier. The picking-control reply starts the
	 * product-information calls before displayData builds the adapter; completeProductRequest
	 * later uses that adapter when each reply arrives.
	 */
	@Override
	public void onTerminateService(Result result) {
		if(result.getServiceId() == PickingControlService.IDENTIFIER) {
			try {
				// The data array holds the picking controls, each carrying its own list of
				// pickings; all of them are flattened into one product list below.
				JsonPickingControl[] jsonPickings = new ObjectMapper().readValue(result.getDataArray().toString(), JsonPickingControl[].class);

				// Récupérer les zones géographiques associées à la liste des achats
				mGeographicalAreas = new ArrayList<String>();
				// Regrouper la liste des préparations de commandes (Pickings) par produit en vue de constituer les achats
				mProductsRequests = new ArrayList<ProductRequest>();
				// Groups by product code. For example, two pickings for one code with quantities 3
				// and 5 give a single ProductRequest with totalRequested 8 and two PickingRequest
				// keys. The name, area and prices come from the first picking seen for that code.
				for(JsonPickingControl jsonPickingControl : jsonPickings) {
					for(JsonPicking jsonPicking : jsonPickingControl.getPickings()) {
						// Est-ce que cette zone géographique existe ?
						if(!StringUtils.isEmpty(jsonPicking.getGeographicalArea())) {
							if(!mGeographicalAreas.contains(jsonPicking.getGeographicalArea())) {
								mGeographicalAreas.add(jsonPicking.getGeographicalArea());
							}
						}
						// Est-ce que ce produit est déjà présent dans notre liste des achats ?
						ProductRequest productRequest = ProductRequest.search(mProductsRequests, jsonPicking.getProductCode());
						if(productRequest == null) {
							productRequest = new ProductRequest();
							productRequest.setId(jsonPicking.getProductId());
							productRequest.setProductCode(jsonPicking.getProductCode());
							productRequest.setProductName(jsonPicking.getDesignation());
							productRequest.setGeographicalArea(jsonPicking.getGeographicalArea());
							productRequest.setBuyingPrice(jsonPicking.getBuyingPrice());
							productRequest.setDiscount(jsonPicking.getDiscount());
							productRequest.setReassortPrice(jsonPicking.getRestockPrice());
							productRequest.setTotalRequested(jsonPicking.getQuantity());
							productRequest.setTreated(false);
							productRequest.setKeepRemainder(true);
							// Ajouter cette affectation
							Map<PickingRequest, List<ProductRequestAccepted>> distribution = new HashMap<>();
							// The distribution value is null until completeProductRequest fills it
							// from the product's stock locations.
							distribution.put(new PickingRequest(jsonPicking.getReastockId(),
																jsonPicking.getLineId(),
																jsonPicking.getRecipientId(),
																jsonPicking.getRecipient(),
																null,
																jsonPicking.getQuantity(),
																0,
																false), null);
							productRequest.setDistributions(distribution);
							mProductsRequests.add(productRequest);
						}
						else {
							PickingRequest pickingRequest = new PickingRequest(jsonPicking.getReastockId(),
																				jsonPicking.getLineId(),
																				jsonPicking.getRecipientId(),
																				jsonPicking.getRecipient(),
																				null,
																				jsonPicking.getQuantity(),
																				0,
																				false);
							productRequest.getDistributions().put(pickingRequest, null);
							// Later pickings for the same product only add a distribution key and
							// their quantity; the first picking's name, area and prices are kept.
							productRequest.setTotalRequested(productRequest.getTotalRequested() + jsonPicking.getQuantity());
						}
					}
				}
				// Compléter les informations des achats
				setProductsInformations();
				// Afficher la liste des achats de produits
				displayData();
			} catch (JsonProcessingException e) {
				// On a parse error nothing is displayed; the toast names the endpoint path and the
				// parser's message.
				Toast.makeText(this, getString(R.string.officentral_json_error,
												"/api/pda/approvisionneurs",
												e.getMessage()),
												Toast.LENGTH_LONG).show();
			}
		}
		else if(result.getServiceId() == PickingResponseService.IDENTIFIER) {
			// The response service's completion only shows a toast, since validation has already
			// asked the screen to close right after starting it.
			Toast.makeText(this, getString(R.string.Picking_success), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View view) {
		// The sheet receives the known areas and the current selection; its choice returns through
		// onItemClick(List).
		if(view.getId() == R.id.filters) {
			// Filtres d'achats
			new FiltersProductsBottomSheet(this, mGeographicalAreas, mFiltersValues)
						.show(getSupportFragmentManager(), FiltersProductsBottomSheet.class.getName());
		}
		else if(view.getId() == R.id.sorts) {
			// Product code and name are always offered; area sorting is added only when at least
			// one area exists, even if the filter chip is hidden because there is just one.
			ProductsSort[] productsRequestsSorts = new ProductsSort[] { ProductsSort.PRODUCT_CODE,
																		ProductsSort.PRODUCT_NAME };
			if(!mGeographicalAreas.isEmpty()) {
				productsRequestsSorts = ArrayUtils.add(productsRequestsSorts, ProductsSort.GEOGRAPHICAL_AREA);
			}
			// Tris d'achats (un seul choix)
			new SortsProductsBottomSheet(this, mSort, mAscending, productsRequestsSorts)
						.show(getSupportFragmentManager(), SortsPickingsBottomSheet.class.getName());
		}
		else if(view.getId() == R.id.valid_requests) {
			// Valider les achats
			ModalDialog.showDialog(this, false,
									getCountTreatedProducts() < mProductsRequests.size() ? R.string.officentral_products_requests_validation_not_all
																							: R.string.officentral_products_requests_validation,
									ModalDialog.ModalDialogType.ALERT,
									ModalDialog.ModalDialogButtons.YESNO,
									new ModalDialog.OnModalDialogListener() {
				// Sends the pickings together with the edited product requests, then leaves
				// without asking again; completion comes back through onTerminateService.
				@Override
				public void onPositiveButton() {
					// Envoyer les réponses aux préparations de commandes
					PickingResponseService.execute(ProductsRequestsActivity.this,
													mPickingRequests,
													mProductsRequests,
													ProductsRequestsActivity.this);
					onBackPressed(false);
				}

				@Override
				public void onNegativeButton() {
				}
			});
		}
	}
	/**
	 * Only the serial number is passed on; the adapter searches its products with it.
	 */
	@Override
	public void onScannerData(String codeGTIN, String serialNumber, CodeDatamatrix datamatrix) {
		// Rechercher ce DataMatrix dans notre liste de produits
		mProductsAdapter.loadProductPicking(serialNumber);
	}
	/**
	 * Rejected scans are ignored.
	 */
	@Override
	public void onRejectScannerData(String datamatrix) {
	}

	// Compter le nombre d'achats traités par la distribution
	private int getCountTreatedProducts() {
		int count = 0;

		// A null product list counts as 0 treated.
		if(mProductsRequests != null) {
			// Streams need API 24 (N), so older devices use the loop; both count the products
			// flagged treated.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				count = (int)mProductsRequests.stream().filter(ProductRequest::isTreated).count();
			}
			else {
				for(ProductRequest productRequest : mProductsRequests) {
					count += productRequest.isTreated() ? 1 : 0;
				}
			}
		}
		return count;
	}

	/**
	 * Only an OK result carrying data changes anything; any other result leaves the list and
	 * counters unchanged.
	 */
	@Override
	public void onActivityResult(ActivityResult result) {
		// Accepter uniquement si l'activité de traitement d'un produit a été réalisé avec succès
		if(result.getResultCode() == Activity.RESULT_OK) {
			if(result.getData() != null) {
				// Charger la liste à jour des achats de produits (modifiée dans l'activité de traitement d'un produit)
				mProductsRequests = result.getData().getParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_PICKING_ITEMS);
				// Mettre à jour l'adapter avec la liste des achats de produits modifiées
				if(mProductsRequests != null) {
					mProductsAdapter.update(mProductsRequests);
					// Mettre à jour le compteur des produits traités
					int processed = getCountTreatedProducts();
					// The total uses the adapter's unfiltered count, so the counter does not
					// shrink while a filter hides rows.
					mRequestsProcessedCount.setText(getString(R.string.officentral_products_requests_processed,
																processed,
																mProductsAdapter.getItemCountWOFilter()));
					// Est-il possible de valider les achats ?
					mValidRequests.setBackground(getDrawable(processed > 0 ? R.color.colorPickingPrimary : android.R.color.darker_gray));
					// Validation becomes possible as soon as one product is treated, matching the
					// background colour set just above.
					mValidRequests.setEnabled(processed > 0);
				}
				// Sinon, vider l'affichage
				else {
					// With no returned list the adapter is detached, the counter reads 0 of 0 and
					// validation is disabled.
					mProducts.setAdapter(null);
					mRequestsProcessedCount.setText(getString(R.string.officentral_products_requests_processed, 0, 0));
					mValidRequests.setBackground(getDrawable(android.R.color.darker_gray));
					mValidRequests.setEnabled(false);
				}
			}
		}
	}

	// Trier et filtrer la liste des achats de produits
	private void sortAndFilter() {
		// The close icon is shown only while a filter is active, since closing it is how the
		// filter is cleared.
		mFilters.setCloseIconVisible(mFiltersValues != null);
		StringBuilder filterValues = new StringBuilder();
		// Values are joined with '|'. For example, ["Zone A", "Zone B"] gives "Zone A|Zone B" from
		// String.join on API 26+. Below API 26 the loop adds the separator after each value,
		// giving "Zone A|Zone B|". No filter gives an empty string.
		if(mFiltersValues != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				filterValues.append(String.join("|", mFiltersValues));
			}
			else {
				for(String value : mFiltersValues) {
					filterValues.append(value);
					filterValues.append("|");
				}
			}
		}
		// Filtrer avec les valeurs concaténées sous forme de Regex
		mProductsAdapter.getFilter().filter(filterValues.toString());
		// Trier ensuite dans le même temps
		mProductsAdapter.sort(mSort, mAscending);
	}

	@Override
	public void onItemClick(List<String> filtersValues) {
		// Ignored before the adapter exists; deepEquals skips refiltering when the sheet returns
		// the same selection.
		if(mProductsAdapter != null && !Objects.deepEquals(filtersValues, mFiltersValues)) {
			mFiltersValues = filtersValues;
			// Trier et filtrer la liste des achats de produits
			sortAndFilter();
		}
	}

	@Override
	public void onItemClick(ProductsSort sort, boolean ascending) {
		// Re-sorts only when the column or the direction changed; the filter is reapplied too,
		// because both go through sortAndFilter.
		if(mProductsAdapter != null && (sort != mSort || ascending != mAscending)) {
			mSort = sort;
			mAscending = ascending;
			// Trier et filtrer la liste des achats de produits
			sortAndFilter();
		}
	}
}
