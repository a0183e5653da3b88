package com.obnorio.pdapharmagest.tiles.reappros.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.ScannerFragment;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ActivityReapprosDetailBinding;
import com.obnorio.pdapharmagest.entities.json.JsonGeographicalArea;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.reappros.object.IdentificationData;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;
import com.obnorio.pdapharmagest.tiles.reappros.object.ReapproProduitDetail;
import com.obnorio.pdapharmagest.tiles.reappros.object.ReceptionPicking;
import com.obnorio.pdapharmagest.tiles.reappros.rest.ReapproService;
import com.obnorio.pdapharmagest.utils.MaterialDialogBuilder;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;
import com.obnorio.pdapharmagest.utils.components.DrawableUtils;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

public class ReapprosDetailActivity extends AScannerActivity<ActivityReapprosDetailBinding> implements ScannerFragment.OnActivityInteractionListener {

    public static final String KEY_ZONES_GEOGRAPHIQUES = "zonesGeographiques";
    private final MaterialDialogBuilder dialogBuilder = new MaterialDialogBuilder(this);

    private List<Reappro> resupplies;
    private List<JsonGeographicalArea> geographicalAreas; //list to contain available geographical areas
    private IdentificationData identificationData;
    private String savedProductName;

    private boolean allowManualRequest = true; //Whether the product can be requested manually
    private ActivityResultLauncher<Intent> activityResultLauncherForManualRequest;//Laucher of the result of the activity ReapprosScanActivity

    private int previousResupplyLineId; //Store id of previous resupply line id
    private String previousPickingNameForSorting; //Stores product name (with geographical area) of previous resupplyLine

    private boolean stockUpdated = false; //Stock of current product has been manually updated


    /**
     * Scans are handled in onScannerData.
     */
    @Override
    public void finishedScanningBarcode(final String barcode) {
    }


    @Override
    protected boolean hasDataBinding() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reappros_detail;
    }

    /**
     * Back does nothing, so the screen closes only through the finish calls in the end, cancel and
     * error flows.
     */
    @Override
    public void onBackPressed() {
        // Back is disabled
    }

    @Override
    protected void restoreData(Bundle bundle) {
    }

    @Override
    protected void saveData(Bundle bundle) {
    }

    @Override
    protected void setupUI() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void setupData() {

        registerActivityResultListener();
        identificationData = new IdentificationData(this);

        // Récupère et bind les datas
        //noinspection unchecked
        resupplies = getIntent().getParcelableArrayListExtra("EXTRA_REAPPROS_ITEMS");

        // Si un réappro en cours a été trouvé, on le signale à l'activité parente
        if (getIntent().getExtras().getBoolean("EXTRA_REAPPROS_ONGOING")) {
            // onEndButtonClick replaces this result code with 4 on a partial end.
            setResult(ObnorioConstants.FINISH_TASK_REAPPROS_ONGOING);
        }

        // Throws if the list is empty. Only the first resupply's origin is shown.
        binding.setOrigin(resupplies.get(0).getDepotOrigine());
        binding.setCurrentReferenceIndex(0);
        binding.setDestinations(getDestinations());
        binding.setComments(getComments());
        binding.setReferencesCount(getReferencesCount());
        binding.setController(this);
        // processNextProduct adds one to this index when the first product arrives.
        binding.setCurrentReferenceIndex(getIntent().getExtras().getInt("EXTRA_INDEX_REAPPRO"));

        // No product is bound yet here, so this loads the start line given in
        // EXTRA_ID_LIGNE_REAPPRO.
        askForNextProduct();
    }

    private void registerActivityResultListener() {
        activityResultLauncherForManualRequest = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK is handled. A parse failure is only logged, and the current
                    // product stays bound.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String jsonProduct = result.getData().getStringExtra("EXTRA_REAPPROS_JSON_PRODUCT");
                        try {
                            displayManuallyRequestedProduct(new ObjectMapper().readValue(jsonProduct, ReapproProduitDetail.class));
                        } catch (JsonProcessingException e) {
                            Log.e(this.getClass().getSimpleName(), "registerActivityResultListener: erreur lors du cast en ReapproProduitDetail de la string "+jsonProduct, e);
                        }
                    }
                }
        );
    }

    /**
     * FragmentActivity rework on QR/barCode detection
     *
     * @param format          Barcode format
     * @param barCode         Barcode or QRcode
     * @param datamatrixITFId Datamatrix detection
     */
    @Override
    public void onScannerData(String format, String barCode,
                              final DatamatrixContainer datamatrixITFId) {
        super.onScannerData(format, barCode, datamatrixITFId);

        // Assumes a product is bound. A scan counts only if it exactly matches one of the
        // product's codes.
        if (getDetail().getProductCodes().stream().anyMatch(productCode -> productCode.contentEquals(barCode))) {
            // A matching scan also enables manual entry.
            binding.setManualEntryEnabled(true);
            // Incrémente de 1 la quantité prélevée
            getDetail().incrementPickedQuantity();

            // Compare la nouvelle quantité prélevée à la quantité prévue
            if (getDetail().comparePickedQuantityToRequiredQuantity() > 0) {
                // An over-pick is still counted, but the distinct beep and vibration warn the
                // user.
                beep(24, 200);
                vibrate(this, 100, 3);
            }

            binding.setWrongCode(false);

        } else {
            // Id détecté ne correspond pas à la référence du produit
            binding.setWrongCode(true);
            beep(28, 200);
            vibrate(this, 300, 2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.reappros_detail_menu, menu);
        final MenuItem accessItem = menu.findItem(R.id.access_manual_request);
        accessItem.setVisible(allowManualRequest);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.manual_quantity) {
            onMenuScanClick();
            return true;
        }
        if (item.getItemId() == R.id.access_manual_request) {
            onMenuSpecificProductClick();
            return true;
        }
        if (item.getItemId() == R.id.cancel_reappros) {
            showConfirmResupplyCancellationDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enable scan product option
     */
    public void onMenuScanClick() {
        binding.setManualEntryEnabled(true);
        binding.setWrongCode(false);
    }


    public void onMenuSpecificProductClick() {
        // Switching to another product is refused while the current line has a picked quantity
        // different from the one already set for it.
        if (getDetail().getOngoingPickedQuantity().get() != getDetail().getPreviouslySetQuantity()) {
            dialogBuilder.reset()
                    .title(R.string.resupply_overall_error)
                    .icon(R.drawable.etiquette_warning)
                    .content(R.string.resupply_quantity_changed_error)
                    .accept(R.string.alertdialog_back_button)
                    .show();

        } else {
            Intent myIntent = new Intent(this, ReapprosScanActivity.class);
            myIntent.putIntegerArrayListExtra("EXTRA_REAPPROS_IDS", new ArrayList<>(getResupplyIds()));
            activityResultLauncherForManualRequest.launch(myIntent);
        }

    }


    /**
     * Click on geographical area button
     */
    public void onGeographicalAreaButtonClick() {
        ReapproService.getGeographicalAreas(this,
                this::showGeographicalAreaSelectDialog, result -> showGeographicalAreaLoadErrorDialog());
    }

    /**
     * Click on next button
     */
    public void onNextButtonClick() {
        checkPickedQuantity(() -> sendOnePicking(result -> askForNextProduct(), false));
    }


    /**
     * Click on previous button
     */
    public void onValidateButtonClick() {
            // After sending, this loads the line stored in previousResupplyLineId instead of
            // moving forward.
            checkPickedQuantity(() -> sendOnePicking(result -> getBackToPreviousProduct(), false));
    }

    /**
     * Click on finish button
     */
    public void onEndButtonClick() {
        // Si le picking lors de l'appel n'a pas encore atteint le dernier picking, on va proposer
        // de quitter la validation partielle
        if (binding.getCurrentReferenceIndex().equals(binding.getReferencesCount())) {
            // Integer.equals compares values. Only the last reference goes through the full end
            // path; any other index offers a partial end.
            checkPickedQuantity(this::sendLastPickingThenEndPickings);
        } else {
            // With nothing picked there is nothing to check, and the partial end then finishes
            // without sending a picking.
            if (getDetail().getOngoingPickedQuantity().get() == 0) {
                showConfirmPartialResupplyDialog();
            } else {
                checkPickedQuantity(this::showConfirmPartialResupplyDialog);
            }
            // On set la valeur de retour
             setResult(ObnorioConstants.FINISH_TASK_REAPPROS_PARTIAL);
        }
    }


    /**
     * Check the quantity entered
     * @param callback callback to execute after user confirms
     */
    private void checkPickedQuantity(MaterialDialogBuilder.DialogCallback callback) {
        // Compare la quantité prélevée à la quantité prévue
        // Si < : dialog avec affichage pour indiquer que quantité prévue n'est pas atteinte + choix de garder ou de corriger le stock
        // Si > : dialog de confirmation

        final int compareResult = getDetail().comparePickedQuantityToRequiredQuantity();
        // Relies on comparePickedQuantityToRequiredQuantity returning exactly -1, 0 or 1. Any
        // other value runs the callback without a dialog.
        if (compareResult == -1) {
            showPickedQuantityTooLowDialog(callback);
        } else if (compareResult == 1) {
            showPickedQuantityTooHighDialog(callback);
        } else {
            callback.onDialogCallBack();
        }
    }


    /**
     * Send one picking of the current Resupply Line
     *
     * @param callback       callback to be executed on success
     * @param isLastPicking indicates if picking is the last one to be sent for the resupply
     */
    private void sendOnePicking(HttpTask.SuccessCallback callback, final boolean isLastPicking) {

        // Captured before the asynchronous post so the error dialogs name the resupply of the line
        // being sent. The geographical area id is sent only when the user changed it, and -1
        // otherwise.
        final int idResupplyApi = getDetail().getResupplyId();
        //Initialize object to be sent to api
        ReceptionPicking reception = new ReceptionPicking(getDetail().getOngoingPickedQuantity().get(),
                getDetail().getResupplyLineId(), getDetail().getResupplyId(),
                getDetail().isGeographicalAreaChanged() ? getDetail().getGeographicalArea().getId() : -1);

        HttpTask.ErrorCallback callbackOnPickingError = result -> {
            // A conflict may mean this picking was already recorded, so the user can go on as if
            // the post had succeeded.
            if (result.conflict()) {
                // Propose d'ignorer l'erreur et de passer à la ligne suivante car on est ici en conflit, donc
                // il se peut qu'on ait déjà traité ce picking
                showPickingConflictErrorDialog(
                        idResupplyApi,
                        () -> callback.onSuccess(result),
                        R.string.resupply_duplicate_product_sent);
            } else {
                // Other errors offer to skip to the next product while references remain and this
                // is not the last picking. Otherwise they offer to end the resupplies.
                if (!isLastPicking && binding.getCurrentReferenceIndex() < binding.getReferencesCount()) {
                    //If is not the last resupplyLine propose to continue
                    showSendPartialPickingErrorDialog(idResupplyApi, this::askForNextProduct, false);
                } else {
                    showSendPartialPickingErrorDialog(idResupplyApi, this::endPickings, true);
                }
            }
        };
        //Send picking data to api and execute callback on success
        allowManualRequest = true;
        // Manual requests are enabled again as soon as a picking is sent, whatever the outcome.
        // Invalidating the menu makes onCreateOptionsMenu apply the flag.
        this.invalidateOptionsMenu();
        if (stockUpdated) {
            // The stock correction is posted first, and the picking is posted only after it
            // succeeds. If the stock call fails, an error dialog is shown and the picking is not
            // sent. The value sent is the stock before this picking: 7 remaining plus 3 picked
            // sends 10.
            sendStockUpdate(()-> ReapproService.postOnePicking(this, reception, callback, callbackOnPickingError), getDetail().getRealtimeRemainingStock().get() + getDetail().getOngoingPickedQuantity().get());
        } else {
            ReapproService.postOnePicking(this, reception, callback, callbackOnPickingError);
        }

    }

    /**
     * Send last picking of the resupply, then send the call to end the list of resupplies
     */
    private void sendLastPickingThenEndPickings() {
        // isLastPicking true makes send errors offer only to end the resupplies.
        sendOnePicking(result -> endPickings(), true);
    }

    /**
     * Get next product of the picking lines
     * If the current detail is null, the resupply line id given in the intent is used and the
     * activity is finished on error
     * If the api call success, it will execute the callback "processNextProduct"
     */
    private void askForNextProduct() {
        int idNextProduct;
        HttpTask.ErrorCallback callback;
        // The detail is null only before the first product is bound. In that case the start line
        // comes from the intent, and any error closes the screen.
        if (getDetail() == null) {
            // Au chargement de l'activité, on part de la ligne de réappro passée en extra
            idNextProduct = getIntent().getExtras().getInt("EXTRA_ID_LIGNE_REAPPRO");
            callback = result -> finish();
        } else {
            idNextProduct = getDetail().getResupplyLineId();
            // Remembers the line being left and its sort key. These are used for going back and
            // for the manually requested index rule.
            previousResupplyLineId = getDetail().getResupplyLineId();
            previousPickingNameForSorting = formatProductNameWithZoneGeo(getDetail());
            callback = result -> showAskForNextProductErrorDialog();
        }

        ReapproService.getNextProduct(this, idNextProduct, getResupplyIds(),
                this::processNextProduct, callback);
    }


    /**
     * Cancel open pickings for this resupply
     */
    private void cancelPickings() {
        // Posts one cancellation per resupply. Each success closes the screen, so the first
        // success finishes the activity while the other calls may still be running. Each failure
        // shows the error dialog.
        getResupplyIds()
                .forEach(resupplyId -> ReapproService.postCancelResupplies(this, resupplyId, identificationData, result -> finish(), result -> showEndResupplyErrorDialog()));
    }

    /**
     * Get the previous picking resupply line
     */
    private void getBackToPreviousProduct() {
        HttpTask.ErrorCallback callback;
        int idNextProduct;
        if (getDetail() == null) {
            // With no product bound, 0 is sent as the line id, and any error closes the screen.
            idNextProduct = 0;
            callback = result -> finish();
        } else {
            idNextProduct = previousResupplyLineId;
            callback = result -> showAskForNextProductErrorDialog();
        }

        ReapproService.getNextProduct(this, idNextProduct, getResupplyIds(),
                this::processNextProduct, callback);

    }

    /**
     * Terminate Pickings of this resuply
     */
    private void endPickings() {
        // All resupply ids are ended in a single call.
        ReapproService.putEndResupplies(this, getResupplyIds(), identificationData,
                result -> showEndResupplySuccessDialog(), result -> showEndResupplyErrorDialog());
    }

    /**
     * Send the stock update for current product
     * @param callback to execute when http call is succeded
     * @param stock value to set on quantity on hand
     */
    private void sendStockUpdate(MaterialDialogBuilder.DialogCallback callback, final int stock) {
        // Sets the quantity on hand for this product and area, recorded with the current user and
        // a fixed reason text. On failure the callback never runs.
        ReapproService.updateStock(this, getDetail().getProduitGeoId(), stock,
                AuthenticationService.getUser(this).idAsInteger(), "Correction du stock via Offipda",
                (result) -> callback.onDialogCallBack(), result -> showErrorDialog(R.string.resupply_error_update_stock));
    }

    /**
     * Update the stock displayed in UI
     * @param callback callback to execute on success
     * @param stock stock to display
     */
    private void updateStockDisplayed(MaterialDialogBuilder.DialogCallback callback, final int stock) {

        // Keeps the origin stock equal to picked plus remaining. With 3 picked and an entered
        // stock of 5, the origin becomes 8 and the remaining stock 5. A null callback is allowed.
        getDetail().setStockOrigin(getDetail().getOngoingPickedQuantity().get() + stock);
        getDetail().getRealtimeRemainingStock().set(stock);

        if (callback != null) {
            callback.onDialogCallBack();
        }
    }


    /**
     * Bind product to the activity
     *
     * @param product product to bind
     */
    private void bindProduct(final ReapproProduitDetail product) {

        // A newly bound product starts with no pending stock correction.
        stockUpdated = false;

        binding.setWrongCode(false);
        // Must come before the getDetail calls below, because getDetail reads the product from the
        // binding.
        binding.setReapproProduitDetail(product);
        getDetail().initObservables();
        detectSameProduct(product);
        updateGeographicalAreaColor(product);

    }

    /**
     * Handle bind of product searched manually
     *
     * @param product binded product
     */
    private void displayManuallyRequestedProduct(final ReapproProduitDetail product) {

        // Asking for the line already shown is ignored. The picked state and the manual-request
        // option stay as they are.
        if (product.getResupplyLineId() == getDetail().getResupplyLineId()) {
            return;
        }

        bindProduct(product);
        //Disable manual call for product
        allowManualRequest = false;
        this.invalidateOptionsMenu();

        // processNextProduct reads this flag to choose how to advance the index.
        binding.setManuallyRequested(true);
        binding.setManualEntryEnabled(true);
    }


    /**
     * Process on the next product received
     * Display a message of no product if there is no content
     * Incremente the product index
     * @param result api result containing the next product
     */
    private void processNextProduct(Result result) {
        //If no product
        if (result.noContent()) {
            // With no next product only a toast is shown. The bound product and the index stay the
            // same, although the picking was already posted.
            Toast.makeText(getApplicationContext(), R.string.resupply_no_next_product, Toast.LENGTH_LONG).show();
        } else {
            // Manual entry stays disabled until a scan matches, the menu enables it, or the
            // product has no codes.
            binding.setManualEntryEnabled(false);

            //Case where user requested previously manually a product
            if (binding.getManuallyRequested()) {
                binding.setManuallyRequested(false);
                //Incrementation of the index
                incrementCurrentIndexForManuallyRequestedProduct();
                //The next product is the next line of picking, increment index
            } else {
                binding.setCurrentReferenceIndex(binding.getCurrentReferenceIndex() + 1);
            }
            try {
                // A parse failure is only logged, and the previous product stays bound.
                ReapproProduitDetail product = result.readJsonAs(ReapproProduitDetail.class);
                bindProduct(product);

                // A product with no codes can never be scanned, so manual entry is enabled right
                // away.
                if (CollectionUtils.isEmpty(product.getProductCodes())) {
                    binding.setManualEntryEnabled(true);
                }

                // The sort key is seeded from the first bound product. After that only
                // askForNextProduct updates it.
                if (StringUtils.isEmpty(previousPickingNameForSorting)) {
                    previousPickingNameForSorting = formatProductNameWithZoneGeo(product);
                }
            } catch (JsonProcessingException e) {
                Log.e("ReapprosDetailActivity", "Error in bindNextProduct: ", e);
            }
        }
    }

    /**
     * Increment index of current product when user ask manually for product
     */
    private void incrementCurrentIndexForManuallyRequestedProduct() {
        //if the previous picking is before current picking in sorted mode and no quantity was previously set for this product
        if (previousPickingNameForSorting.compareTo(formatProductNameWithZoneGeo(getDetail())) <= 0 && getDetail().getPreviouslySetQuantity() <=0 ) {
            // The index moves on only if the previous sort key is not after the manually requested
            // product's key and no quantity was set for that product yet. Otherwise the product is
            // treated as one the count has already passed.
            binding.setCurrentReferenceIndex(binding.getCurrentReferenceIndex() + 1);
        }
    }

    /**
     * Detect if the same product is asked again
     *
     * @param product new product displayed
     */
    private void detectSameProduct(final ReapproProduitDetail product) {
        // The first product never matches, since no name has been saved yet. The designation is
        // assumed to be non-null.
        if (product.getDesignation().equals(savedProductName)) {
            binding.setSameProduct(true);
        } else {
            binding.setSameProduct(false);
            savedProductName = product.getDesignation();
        }
    }


    /**
     * Attribut different background depending of geographical area of the new product
     *
     * @param reappro resupply to be processed
     */
    private void updateGeographicalAreaColor(final ReapproProduitDetail reappro) {

        // A null area or an id of 0, the "no area" entry, hides the header.
        if (reappro.getGeographicalArea() == null || reappro.getGeographicalArea().getId() == 0) {
            findViewById(R.id.zone_geo_header).setVisibility(View.GONE);
        } else {
            Drawable drawable = findViewById(R.id.zone_geo_header).getBackground();

            int[] rgb = reappro.getGeographicalArea().getRgb();
            // White or black areas also hide the header, although the colour is still applied
            // below.
            if (Arrays.equals(DrawableUtils.WHITE_RGB, rgb) || Arrays.equals(DrawableUtils.BLACK_RGB, rgb)) {
                findViewById(R.id.zone_geo_header).setVisibility(View.GONE);
            } else {
                findViewById(R.id.zone_geo_header).setVisibility(View.VISIBLE);
            }
            DrawableUtils.changeBackgroundColor(drawable, rgb);
        }
    }


    /**
     * callback for geographical area picker
     * Update the current reappro detail with selected geo area
     *
     * @param dialog iterface of the dialog dialog
     * @param which  identified of the object selected
     */
    private void onGeographicalAreaChange(final DialogInterface dialog, final int which) {

        // "which" indexes the sorted list, with the "no area" entry at 0.
        JsonGeographicalArea newGeographicalArea = geographicalAreas.get(which);
        // The flag is set for any choice, so the next picking sends the area id even if it is the
        // same area.
        getDetail().setGeographicalAreaChanged(true);
        if (newGeographicalArea.getId() == 0) {
            // The "no area" choice stores a new empty area, not the placeholder that carries the
            // display label.
            getDetail().setGeographicalArea(new JsonGeographicalArea());
        } else {
            getDetail().setGeographicalArea(newGeographicalArea);
        }

        updateGeographicalAreaColor(getDetail());
        dialog.dismiss();
    }


    /**
     * to active the stock changement
     */
    public void editStock() {
        EditText stockInput = findViewById(R.id.edit_stock_input);
        // Tapping again leaves edit mode, drops the typed value and shows the current remaining
        // stock again.
        if (binding.getStockEditable()) {
            binding.setStockEditable(false);
            stockInput.setText(String.valueOf(getDetail().getRealtimeRemainingStock().get()));
        } else {
            binding.setStockEditable(true);
            // The listener is set each time editing starts. It returns true for every action, so
            // every editor action is consumed.
            stockInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doneEditingStock(stockInput.getText());
                }
                return true;
            });
            stockInput.setVisibility(View.VISIBLE);
            if (stockInput.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(stockInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Validate stock changement
     * @param inputText input containing value
     */
    public void doneEditingStock(final Editable inputText) {
        // Only the displayed values change here. The server gets the new stock when the picking is
        // sent, because stockUpdated makes sendOnePicking call sendStockUpdate first.
        final int stock;
        try {
            stock = Integer.parseInt(inputText.toString());
        } catch (NumberFormatException e) {
            return;
        }
        binding.setStockEditable(false);
        hideKeyboard();
        //Update stock value for displayed product
        updateStockDisplayed(null, stock);
        //Remember value has to be sended too Api
        stockUpdated = true;
    }


    /**
     * Decrement a picked product
     */
    public void decrementPickedQuantity() {
        binding.getReapproProduitDetail().decrementPickedQuantity();
        manageFocusForIncrementDecrement();
    }

    /**
     * Hide the keyboard and clear the current focus after an increment or decrement
     */
    private void manageFocusForIncrementDecrement() {
        if (getCurrentFocus() != null) {
            hideKeyboard();
            getCurrentFocus().clearFocus();
        }
    }


    /**
     * Increment a picked product
     */
    public void incrementPickedQuantity() {
        binding.getReapproProduitDetail().incrementPickedQuantity();
        manageFocusForIncrementDecrement();
    }


    /**
     * Show dialog with the geographical area list
     * Dialog init selected geographical area and listen on touch for update value
     *
     * @param result geographical area list
     */
    private void showGeographicalAreaSelectDialog(final Result result) {

        // The anonymous subclass keeps the generic list type for Jackson.
        TypeReference<List<JsonGeographicalArea>> jsonArea = new TypeReference<List<JsonGeographicalArea>>() {
        };

        try {
            geographicalAreas = result.readJsonChildAs(KEY_ZONES_GEOGRAPHIQUES, jsonArea
            );
            // A null or empty list shows an error message instead of the dialog.
            if (!CollectionUtils.isNotEmpty(geographicalAreas)) {
                showErrorDialog(R.string.resupply_no_geographical_area_message);
                return;
            }
            //Sort list od geographical areas
            geographicalAreas.sort(Comparator.comparing(JsonGeographicalArea::getLabel));
            //Add a no area choice
            JsonGeographicalArea defaultGeographicalArea = new JsonGeographicalArea();
            defaultGeographicalArea.setLabel(getResources().getString(R.string.resupply_no_geographical_area));
            defaultGeographicalArea.setId(0);
            // Inserted after sorting so the "no area" entry always stays first.
            geographicalAreas.add(0, defaultGeographicalArea);
            //Initialize selected geographical area (has to be used for dialog)
            int selectedGeographicalArea = 0;
            int geographicalAreaId = getDetail().getGeographicalArea() != null ? getDetail().getGeographicalArea().getId() : 0;
            // An id of 0 or less keeps the "no area" entry selected.
            if (geographicalAreaId > 0) {
                JsonGeographicalArea areaCheck = new JsonGeographicalArea();
                areaCheck.setId(geographicalAreaId);
                // Relies on JsonGeographicalArea.equals matching an area built with only an id. A
                // miss gives -1, and the dialog then shows no item checked.
                selectedGeographicalArea = geographicalAreas.indexOf(areaCheck);
            }


            // A separate Material builder, not the shared dialogBuilder field.
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder
                    .setSingleChoiceItems(geographicalAreas.stream().map(JsonGeographicalArea::getLabel).toArray(String[]::new), selectedGeographicalArea, (dialog, which) -> onGeographicalAreaChange(dialog, which))
                    .create()
                    .show();
        } catch (JsonProcessingException | JSONException e) {
            Log.e("ReapprosDetailActivity", "Error in showGeographicalAreaSelectDialog: ", e);
        }
    }

    /**
     * Dialog to notify theres is a problem on loading geographical areas
     */
    private void showGeographicalAreaLoadErrorDialog() {
        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .icon(R.drawable.etiquette_warning)
                .content(R.string.resupply_load_zones_geo_error)
                .accept(R.string.alertdialog_ok_button)
                .show();
    }

    /**
     *  Show confirmation dialog to delete picking
     */
    private void showConfirmResupplyCancellationDialog() {
        dialogBuilder.reset()
                .title(R.string.resupply_cancel_question)
                .content(R.string.resupply_cancel_content)
                .cancel(R.string.alertdialog_back_button)
                .accept(R.string.alertdialog_confirm_button)
                .callbacks(null, this::cancelPickings)
                .show();
    }


    /**
     * Dialog to confirm partial resupply or to cancel the action to continue the picking process
     */
    private void showConfirmPartialResupplyDialog() {

        //If no product was picked send empty picking or not
        MaterialDialogBuilder.DialogCallback callback = getDetail().getOngoingPickedQuantity().get() == 0
                ? this::endPickings : this::sendLastPickingThenEndPickings;

        // A quantity of zero ends the resupplies without posting the current line. Any other
        // quantity posts the line as the last picking and then ends. The message names only the
        // first resupply id.
        dialogBuilder.reset()
                .title(R.string.resupply_confirmation)
                .content(R.string.resupply_partial_validation_question, getResupplyIds().get(0))
                .cancel(R.string.alertdialog_cancel_button)
                .accept(R.string.alertdialog_confirm_button)
                .callbacks(null, callback)
                .show();
    }

    /**
     * Success dialog for cloture resupply
     */
    private void showEndResupplySuccessDialog() {
        Toast mToast;
        // With several resupplies a general message is shown; with one, the message names its id.
        if (resupplies.size() > 1) {
            mToast = Toast.makeText(getApplicationContext(), R.string.resupply_many_validation, Toast.LENGTH_LONG);
            mToast.show();
        } else {
            mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.resupply_validation, getResupplyIds().get(0)), Toast.LENGTH_LONG);
            mToast.show();
        }
        finish();
    }

    /**
     * Error dialog when problem on cloture resupply
     */
    private void showEndResupplyErrorDialog() {
        boolean manyResupply = resupplies.size() > 1;
        dialogBuilder.reset()
                .title(manyResupply ? R.string.resupply_many_validation_error_title : R.string.resupply_validation_error_title)
                .icon(R.drawable.etiquette_warning)
                .content(manyResupply ? R.string.resupply_many_validation_error : R.string.resupply_validation_error)
                .accept(R.string.resupply_validation_error_button)
                .callbacks(null, this::finish)
                .show();
    }


    /**
     * Error dialog when api calld fails
     */
    private void showAskForNextProductErrorDialog() {
        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .icon(R.drawable.etiquette_warning)
                .content(R.string.resupply_get_next_product_error)
                .cancel(R.string.alertdialog_back_button)
                .accept(R.string.resupply_get_next_product_error_button)
                .callbacks(null, this::endPickings)
                .show();
    }

    /**
     * Error dialog when sending a picking fails
     *
     * @param resupplyId   number of the resupply
     * @param negativeButtonCallback callback on negative touch
     * @param isLastPicking      indicates if the failed picking is the last one of the resupply
     */
    private void showSendPartialPickingErrorDialog(final int resupplyId, MaterialDialogBuilder.DialogCallback negativeButtonCallback, final boolean isLastPicking) {


        int errorMessage = isLastPicking ? R.string.resupply_last_delivery_error : R.string.resupply_delivery_error;
        int cancelMessage = isLastPicking ? R.string.resupply_last_delivery_error_button : R.string.resupply_delivery_error_button;

        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .icon(R.drawable.etiquette_warning)
                .content(errorMessage, resupplyId)
                .cancel(R.string.alertdialog_back_button)
                .accept(cancelMessage)
                .callbacks(null, negativeButtonCallback)
                .show();
    }


    /**
     * Error dialog on conflict when sending a picking
     * Allow to jump the sent picking
     * @param resupplyId id of resupply
     * @param messageCallback callback to continue resupply process
     * @param errorMessage message to display
     */
    private void showPickingConflictErrorDialog(final int resupplyId, MaterialDialogBuilder.DialogCallback messageCallback, int errorMessage) {
        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .icon(R.drawable.etiquette_warning)
                .content(errorMessage, resupplyId)
                .accept(R.string.resupply_next_product_button)
                .callbacks(null, messageCallback)
                .show();
    }


    /**
     * Show dialog for stock inferior to the picked quantity
     * @param callback callback to execute on validate of dialog
     */
    private void showPickedQuantityTooLowDialog(MaterialDialogBuilder.DialogCallback callback) {

        // The first callback sets the server stock to the picked quantity, shows a remaining stock
        // of 0, then continues. The second callback continues with the stock unchanged.
        dialogBuilder.reset()
                .title(R.string.resupply_stock_error_question)
                .content(R.string.resupply_stock_inferior_quantity)
                .cancel(R.string.resupply_reset_stock)
                .accept(R.string.resupply_keep_stock)
                .icon(R.drawable.warning_icon)
                .callbacks(() -> sendStockUpdate(() -> {
                    // The stock was just sent, so the flag is cleared to stop sendOnePicking from
                    // posting it again. With 4 picked, the server stock becomes 4, the remaining
                    // stock 0 and the origin 4.
                    stockUpdated = false;
                    updateStockDisplayed(callback, 0);
                }, getDetail().getOngoingPickedQuantity().get()), callback)
                .show();
    }


    /**
     * Show message if picked quantity higher than resupply line quantity
     * @param callback callback if user confirm
     */
    private void showPickedQuantityTooHighDialog(MaterialDialogBuilder.DialogCallback callback) {
        dialogBuilder.reset()
                .title(R.string.resupply_higher_quantity_question)
                .content(R.string.resupply_higher_quantity_content)
                .cancel(R.string.alertdialog_back_button)
                .accept(R.string.alertdialog_confirm_button)
                .icon(R.drawable.warning_icon)
                .callbacks(null, callback)
                .show();
    }

    private void showErrorDialog(int errorMessage) {
        dialogBuilder.reset()
                .title(R.string.resupply_overall_error)
                .icon(R.drawable.etiquette_warning)
                .content(errorMessage)
                .accept(R.string.alertdialog_ok_button)
                .show();
    }


    private ReapproProduitDetail getDetail() {
        return binding.getReapproProduitDetail();
    }


    /**
     * The sum of the product counts of all the resupplies, or 0 for an empty list.
     */
    private Integer getReferencesCount() {
        return resupplies.stream().map(Reappro::getNbProduits).reduce(0, Integer::sum);
    }

    /**
     * Keeps the order of resupplies; several messages use only the first id.
     */
    private List<Integer> getResupplyIds() {
        return resupplies.stream().map(Reappro::getReapproId).collect(Collectors.toList());
    }

    private List<String> getDestinations() {
        return resupplies.stream().map(Reappro::getDepotDestination).distinct().collect(Collectors.toList());
    }

    private List<String> getComments() {
        // Blank comments are dropped and duplicate comments appear once.
        return resupplies.stream().map(Reappro::getCommentaireManuel).filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
    }

    /**
     * Builds the key that orders pickings: the area label padded to 50 characters, then the
     * designation padded to 50, then the destination. The keys compare by area first, then by
     * product. For example, area "A" and designation "X" give "A" followed by 49 spaces, then "X"
     * followed by 49 spaces, then the destination. A missing area or label counts as an empty
     * label. rightPad does not cut longer text, so a label over 50 characters moves the fields
     * after it.
     */
    private String formatProductNameWithZoneGeo(final ReapproProduitDetail product) {
        return new StringBuilder().append(StringUtils.rightPad(product.getGeographicalArea() == null || product.getGeographicalArea().getLabel() == null ? "" : product.getGeographicalArea().getLabel(), 50))
                .append(StringUtils.rightPad(product.getDesignation(), 50)).append(product.getDestination()).toString();
    }
}
