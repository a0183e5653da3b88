/*
 * Drives a shelving screen in which an operator identifies a product by scanning or typing a code,
 * adjusts its quantity and tags, and sends it. In entry mode (productToValidate false) each loaded
 * product is checked against the server, edited, then sent before the screen resets for the next
 * one. In validation mode the product comes from intent extras, scans confirm that the right item
 * is in hand, and the validate button posts the result. The bound product, tagTemplates,
 * depotsByStockProduct, newProduct and scanProductId are shared by the fetch callbacks, the
 * scanner handler and the buttons. setupData starts the tag-template request, and only its reply
 * decides whether the product's saved tags are loaded or blank tags are shown.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonDetailBinding;
import com.obnorio.pdapharmagest.entities.json.JsonGeographicalArea;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.enums.TagTemplateModule;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.tag.object.TagTemplate;
import com.obnorio.pdapharmagest.tag.rest.TagService;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.DepotsAdapter;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;
import com.obnorio.pdapharmagest.tiles.miseenrayon.rest.MiseEnRayonService;
import com.obnorio.pdapharmagest.utils.MaterialDialogBuilder;
import com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

public class MiseEnRayonDetailActivity extends AScannerActivity<ActivityMiseenrayonDetailBinding> {

    /**
     * Tag chips for the current product; the selected tags are read back from it when sending or
     * validating.
     */
    private TagAdapter adapter;
    /**
     * Id of the product fetched by the latest scan in validation mode, compared with the bound
     * product id to check that the right item was scanned.
     */
    private int scanProductId;
    /**
     * Set when the server reports no pending record for the scanned product, and cleared when
     * cancelling out of edit mode; forwarded to the tag adapter and used to choose the cancel
     * toast.
     */
    private boolean newProduct = false;
    /**
     * Replaced by the server reply in extractTagTemplates, so the adapter's copy is refreshed in
     * fillAdapterWithTag.
     */
    private List<TagTemplate> tagTemplates = new ArrayList<>();
    /**
     * Geographic stock rows of the last product whose reply carried them, shown in the depot
     * dialog.
     */
    private List<JsonProductGeographicalStock> depotsByStockProduct = new ArrayList<>();
    private final MaterialDialogBuilder dialogBuilder = new MaterialDialogBuilder(this);

    @Override
    protected int getContentView() {
        // Hides the action bar; the layout supplies its own toolbar, configured in menuToolBar.
        getSupportActionBar().hide();
        return R.layout.activity_miseenrayon_detail;
    }

    @Override
    protected void setupUI() {

        EditText code = findViewById(R.id.miseenrayon_code_edit_text);
        // Keyboard "done" with a non-empty code fetches the product by code alone (product id 0);
        // returning false leaves the default IME handling in place.
        code.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (StringUtils.isNotEmpty(String.valueOf(code.getText()))) {
                    fetchAndInjectProductData(code.getText().toString(), 0);
                }
            }
            return false;
        });

        EditText quantity = findViewById(R.id.miseenrayon_quantity);
        quantity.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                quantity.clearFocus();
                String getQuantity = quantity.getText().toString();
                // An empty field sets the quantity to 0.
                if (StringUtils.isNotEmpty(getQuantity)) {
                    binding.getProduct().setQuantityObservable(Integer.parseInt(getQuantity));
                } else {
                    binding.getProduct().setQuantityObservable(0);
                }
            }
            return false;
        });

        // Tag
        adapter = new TagAdapter(this, new ArrayList<>(), -1, false, tagTemplates, AuthenticationService.getUser(this).idAsInteger(), TagUsageEnum.MISE_EN_RAYON_DETAIL, null);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.alertsRecylerView.setLayoutManager(layoutManager);
        binding.alertsRecylerView.setAdapter(adapter);
    }

    @Override
    protected void setupData() {

        this.menuToolBar();

        binding.setController(this);

        // The extra chooses the mode for the whole screen: true means validating an existing
        // product, false means entering new products.
        binding.setProductToValidate(getIntent().getBooleanExtra("EXTRA_MISEENRAYON_PRODUCT_TO_VALIDATE", false));

        // In validation mode the product is loaded from the intent's code and id; scan mode stays
        // on unless the caller came from a scanned product list.
        if (binding.getProductToValidate()) {

            fetchAndInjectProductData(getIntent().getStringExtra("EXTRA_MISEENRAYON_CODE_PRODUCT"), getIntent().getIntExtra("EXTRA_MISEENRAYON_ID_PRODUCT", 0));

            binding.setModeScan(!getIntent().getBooleanExtra("EXTRA_MISEENRAYON_SCAN_PRODUCT_LIST", false));
        } else {

            // Entry mode starts from an empty product with scan mode on.
            this.resetProductData();

        }

        // Runs in both modes; extractTagTemplates continues the setup once the templates have
        // arrived.
        TagService.getAllTagsTemplateByModule(
                this,
                this::extractTagTemplates,
                result -> errorDialog(result.conflict()),
                TagTemplateModule.MISEENRAYON_PRODUIT
        );
    }

    /**
     * Loads the saved tags of the bound product by its id, and the reply goes to extractTags.
     */
    private void getTags() {
        // Get Tags of product
        TagService.getAllTagsByObjetCibleId(
                this,
                this::extractTags,
                result -> errorDialog(result.conflict()),
                binding.getProduct().getProductId()
        );
    }

    private void extractTagTemplates(Result result) {
        tagTemplates = TagTemplate.fromResult(result);

        // Validation mode needs the product's saved tags, while entry mode starts with tags built
        // from the templates alone.
        if (binding.getProductToValidate()) {
            getTags();
        } else {
            fillAdapterWithTag(
                    Tag.mergeListsTag(new ArrayList<>(), tagTemplates)
            );
        }

    }

    private void extractTags(Result result) {
        List<Tag> tags = Tag.fromResult(result);

        Tag.mergeListsTag(tags, this.tagTemplates);

        fillAdapterWithTag(tags);
    }

    /**
     * Each tag is deep-copied through serialization, so edits in the adapter never change the
     * objects in the list passed in.
     */
    private void fillAdapterWithTag(List<Tag> tags) {
        adapter.setItems(
                tags.stream()
                        .map(SerializationUtils::clone)
                        .collect(Collectors.toList())
        );
        adapter.setNewProduct(newProduct);
        adapter.setObjetCibleId(binding.getProduct().getProductId());
        // Passes the current templates list, since extractTagTemplates replaces the field after
        // the adapter was built.
        adapter.setTagTemplate(tagTemplates);
    }

    public void menuToolBar() {
        binding.miseenrayonToolbar.setOnMenuItemClickListener(item -> {
            // The validate menu item leaves scan mode, which shows the editing state of the
            // screen.
            if (item.getItemId() == R.id.valided_product) {
            binding.setModeScan(false);
            return true;
            }
            return false;
        });
    }

    @Override
    public void onScannerData(String type, String observer, DatamatrixContainer dmContainer) {

        // Validation mode: the scan is fetched to set scanProductId, and scan mode ends only when
        // it matches the bound product; otherwise a warning is shown if still scanning.
        if (binding.getProductToValidate()) {
            fetchAndInjectProductData(observer, binding.getProduct().getProductId());
            if (binding.getProduct().getProductId() == this.scanProductId) {
                binding.setModeScan(false);
            } else {
                if (binding.getModeScan())
                    showWarning(R.string.resupply_product_scan_error);
            }
        } else {

            // Entry mode: with no product loaded the scan becomes the code; a scan of the same
            // code adds one unit; any other code only warns that the current product must be
            // finished first.
            if (StringUtils.isEmpty(binding.getProduct().getProductCode())) {
                super.onScannerData(type, observer, dmContainer);
                ((EditText) findViewById(R.id.miseenrayon_code_edit_text)).setText(observer);
                fetchAndInjectProductData(observer, 0);
            } else if (StringUtils.equals(binding.getProduct().getProductCode(), observer)) {
                binding.getProduct().incrementQuantity();
            } else {
                if (!binding.getProductToValidate())
                    showWarning(R.string.miseenrayon_next_product_hint);
            }

        }

        // After a validation-mode scan, warns again when editing is already open but the scanned
        // product is not the one being validated.
        if (binding.getProductToValidate() && !binding.getModeScan() && (binding.getProduct().getProductId() != this.scanProductId)) {
            showWarning(R.string.miseenrayon_next_product_validate_hint);
        }

    }

    private void resetProductData() {

        // Replaces the bound product with an empty one, so every view bound to it clears as well.
        binding.setProduct(new MiseEnRayonProduit());

        binding.setDepotsByStockProductSize(0);

        binding.setAllZoneGeoDepot(null);

        binding.setStockLabel(null);

        binding.setModeScan(true);

        ((EditText) findViewById(R.id.miseenrayon_code_edit_text)).setText(null);

        // Tags are rebuilt only once the templates are known; before that, extractTagTemplates
        // will fill them.
        if (!tagTemplates.isEmpty()) {
            fillAdapterWithTag(
                    Tag.mergeListsTag(new ArrayList<>(), tagTemplates)
            );
        }
    }

    private void updateProductData(JsonProductInformation in) {

        // A null result means no product matched the code, so nothing on the screen changes.
        if (in == null) {
            showWarning(R.string.global_unknown_product);
            return;
        }

        if (binding.getProductToValidate()) {

            // The first reply in validation mode builds the product and takes quantity and record
            // id from the intent; later replies come from scans and only record the scanned id.
            if (binding.getProduct() == null) {

                binding.setProduct(MiseEnRayonProduit.from(in));

                binding.getProduct().setQuantity(getIntent().getIntExtra("EXTRA_MISEENRAYON_QUANTITY_PRODUCT", 0));

                binding.getProduct().setIdMiseEnRayon(getIntent().getIntExtra("EXTRA_MISEENRAYON_ID_MISE_EN_RAYON", 0));

                binding.getProduct().setProductId(in.getId());

            } else {
                this.scanProductId = in.getId();
            }
        } else {

            // Entry mode binds the fetched product at once, then asks the server whether a pending
            // record already exists for it; confirmUpdateProductDialog decides whether to offer
            // loading that record.
            MiseEnRayonProduit newProduitMiseEnRayon = MiseEnRayonProduit.from(in);
            binding.setProduct(newProduitMiseEnRayon);

            //boite de dialogue si le produit scanné existe déjà dans la liste
            MiseEnRayonService.checkIfProductIsAlreadyPresent(
                    this,
                    result -> confirmUpdateProductDialog(result, () -> {
                        // On "update" the existing record's data replaces the freshly bound
                        // product; a parse failure is only logged and keeps the fresh product.
                        try {
                            binding.setProduct(newProduitMiseEnRayon.injectDataIntoMiseEnRayonProduit(result));
                        }catch (JsonProcessingException e) {
                            Log.e(getClass().getSimpleName(), "updateProductData: error while getting product out of existing data", e);
                        }
                    }),
                    null,
                    in.getId()
            );

            // Saved tags are requested only when the product carries a real id.
            if (binding.getProduct().getProductId() != 0) {

                getTags();

            }

            // A loaded product switches the screen from scanning to editing.
            binding.setModeScan(false);
        }

        // stock pharmacie qui accompagne le stock automate si il y en a un
        if (in.getStocks().getLocalQuantity() != binding.getProduct().getStock()) {
            binding.setStockLabel(getApplicationContext().getString(R.string.miseenrayon_stockExcludingAutomaton));
        } else {
            binding.setStockLabel(getApplicationContext().getString(R.string.miseenrayon_stockIncludingAutomaton));
        }

        // stock depots du produit
        if (in.getStocks().getGeographicalStocks() != null) {
            depotsByStockProduct = in.getStocks().getGeographicalStocks();
        }

        // CollectionUtils.isNotEmpty treats null and empty alike, so both lead to the else branch.
        if (CollectionUtils.isNotEmpty(depotsByStockProduct)) {

            // concatener les libellés des zones géographiques sous forme de chaine de caractère zone1 / zone2 / zone3 ...

            binding.setDepotsByStockProductSize(depotsByStockProduct.size());

            // Areas that are null are skipped, so the size shown can exceed the number of labels
            // joined.
            String allZone = depotsByStockProduct.stream()
                    .map(JsonProductGeographicalStock::getGeographicalArea)
                    .filter(Objects::nonNull)
                    .map(JsonGeographicalArea::getLabel)
                    .collect(Collectors.joining(" / "));

            String truncatedAllZone = allZone;

            // Labels over 20 characters keep their first 18 plus "...": "Reserve A / Reserve B"
            // (21) becomes "Reserve A / Reserv...".
            if (allZone.length() > 20) {
                truncatedAllZone = allZone.substring(0, 18) + "...";
            }

            binding.setAllZoneGeoDepot(truncatedAllZone);

        } else {

            binding.setDepotsByStockProductSize(0);
            binding.setAllZoneGeoDepot(null);

        }
    }

    private void fetchAndInjectProductData(final String value, final int productId) {
        // Every reply goes to updateProductData; productId 0 means the match relies on the code
        // alone.
        ProductInformationService.executeForAllMatches(
                this,
                value,
                true,
                this::updateProductData,
                productId,
                null,
                true
        );
    }

    public void incrementQuantity() {
        binding.getProduct().incrementQuantity();
        this.manageFocusForIncrementDecrement();
    }

    public void decrementQuantity() {
        binding.getProduct().decrementQuantity();
        this.manageFocusForIncrementDecrement();
    }

    private void manageFocusForIncrementDecrement() {
        // Only when a view holds focus are the keyboard hidden and that focus cleared.
        if (getCurrentFocus() != null) {
            hideKeyboard();
            getCurrentFocus().clearFocus();
        }
    }

    public void cancelProduct() {
        // The toast depends on the state: a new product gets a cancel message with its name, and
        // an edited existing product gets the cancelled-update message.
        if (newProduct) {
            String message = String.format(getResources().getString(R.string.miseenrayon_cancel_product), binding.getProduct().getProductName());
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

        } else if (!binding.getModeScan()) {
            Toast.makeText(getApplicationContext(), R.string.miseenrayon_error_cancel_update_quantity, Toast.LENGTH_SHORT).show();
        }

        // While editing, cancel returns to an empty scan state; while scanning, it closes the
        // screen.
        if (!binding.getModeScan()) {
            this.resetProductData();
            binding.setModeScan(true);
            newProduct = false;
        } else {
            finish();
        }
    }

    public void onEndButtonClick() {
        // A loaded product is sent and the screen closes on success; with no product it closes at
        // once.
        if (StringUtils.isNotBlank(binding.getProduct().getProductCode())) {
            this.checkThenSendProduct(result -> finish());
        } else {
            finish();
        }
    }

    public void errorDialog(boolean conflict) {
        // A conflict means another operator already handled the product, and that dialog's accept
        // closes the screen.
        if (conflict) {
            this.errorProductAlreadyProcessedDialog(null);
        } else {
            showWarning(R.string.miseenrayon_error);
        }
    }

    public void errorProductAlreadyProcessedDialog(final String name) {
        // With a name the message names the product; without one a generic text is used.
        final int message = name != null ? R.string.miseenrayon_error_product_already_processed : R.string.miseenrayon_error_product_already_processed_content;
        dialogBuilder.reset()
                .title(R.string.miseenrayon_error_product_already_processed_title)
                .icon(R.drawable.etiquette_warning)
                .content(message, name)
                .accept(R.string.alertdialog_ok_button)
                .colorButton(R.color.Red)
                .callbacks(null, () -> finish())
                .show();
    }

    /**
     * Confirms a send with zero quantity and no tags; accepting runs the callback directly without
     * sending anything.
     */
    public void warningProductQuantityZero(HttpTask.SuccessCallback callback) {
        dialogBuilder.reset()
                .title(R.string.miseenrayon_warning_product_quantity_zero_title)
                .icon(R.drawable.warning_icon)
                .content(R.string.miseenrayon_warning_product_quantity_zero_content)
                .accept(R.string.alertdialog_yes_button)
                .cancel(R.string.alertdialog_back_button)
                .callbacks(null, () -> callback.onSuccess(null))
                .show();
    }

    /**
     * Offered when validation hits a conflict without a product name; its button reloads the
     * server's quantity and tags.
     */
    public void warningProductHasBeenModifiedDialog() {
        dialogBuilder.reset()
                .title(R.string.miseenrayon_error_product_modified_title)
                .icon(R.drawable.warning_icon)
                .iconButton(R.drawable.refresh_order)
                .content(R.string.miseenrayon_error_product_modified_content)
                .accept(R.string.miseenrayon_error_product_modified_button)
                .colorButton(R.color.resupply_deep_orange)
                .callbacks(null, this::reloadProductInfo)
                .show();
    }

    public void reloadProductInfo() {
        // Re-reads the pending record; a failure only shows the generic warning.
        MiseEnRayonService.checkIfProductIsAlreadyPresent(
                this,
                this::updateProductQuantity,
                result -> showWarning(R.string.miseenrayon_error),
                binding.getProduct().getProductId()
        );
        getTags();
    }

    public void updateProductQuantity(Result result) {
        try {
            // The server quantity is applied only when the record has no restock date (epoch 0),
            // that is, it has not yet been restocked.
            if (result.readJsonAs(MiseEnRayonProduit.class).getDateReapproEpoch() == 0) {
                binding.setProduct(binding.getProduct());
                binding.getProduct().setQuantity(result.readJsonAs(MiseEnRayonProduit.class).getQuantity());
            }
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public void confirmUpdateProductDialog(Result result, MaterialDialogBuilder.DialogCallback callback) {
        try {
            // No record, or one already restocked, means a new product: fresh template tags and no
            // dialog. Only an open record triggers the update prompt, where back resets the screen
            // and update runs the callback.
            if (result.noContent() || result.readJsonAs(MiseEnRayonProduit.class).getDateReapproEpoch() != 0) {
                newProduct = true;
                fillAdapterWithTag(Tag.mergeListsTag(new ArrayList<>(), tagTemplates));
                return;
            }
        }catch(JsonProcessingException e) {
            Log.e(getClass().getSimpleName(), "confirmUpdateProductDialog: ", e);
            return;
        }
        dialogBuilder.reset()
                .title(R.string.miseenrayon_confirm_update_product_title)
                .icon(R.drawable.info)
                .content(R.string.miseenrayon_confirm_update_product)
                .cancel(R.string.alertdialog_back_button)
                .accept(R.string.alertdialog_update_button)
                .callbacks(this::resetProductData, callback)
                .show();
    }

    public void onNextButtonClick() {
        // Sends the product and, on success, resets the screen for the next scan.
        this.checkThenSendProduct(result -> resetProductData());
    }

    public void checkThenSendProduct(HttpTask.SuccessCallback callback) {
        // A tag counts as selected when its operator id is non-zero.
        final List<Tag> selectedTags = adapter.getItems().stream().filter(tagItem -> tagItem.getOperateurId() != 0).collect(Collectors.toList());
        // Zero quantity with no selected tag asks for confirmation instead of sending.
        if ((binding.getProduct().getQuantityObservable().get() == 0) && (selectedTags.isEmpty())) {

            warningProductQuantityZero(callback);
        } else {

            binding.getProduct().setIdOperateur(
                    AuthenticationService.getUser(this).idAsInteger()
            );

            // The typed or incremented observable value is copied into the plain quantity field
            // that is sent.
            binding.getProduct().setQuantity(binding.getProduct().getQuantityObservable().get());

            binding.getProduct().setTags(
                    adapter.getItems().stream().filter(tagItem -> tagItem.getOperateurId() != 0).collect(Collectors.toList())
            );

            MiseEnRayonService.putOneProduct(this, binding.getProduct(), callback, result -> errorDialog(result.conflict()));

            // A send with zero quantity but with tags gets an extra notice.
            if (binding.getProduct().getQuantity() == 0 && !binding.getProduct().getTags().isEmpty()) {
                showWarning(R.string.miseenrayon_message_product_quantity_zero);
            }

        }
    }

    /**
     * Sends the record id, the current user, the plain quantity field and the selected tags.
     */
    public void onValidateButtonClick() {

        MiseEnRayonService.postValidatedProduct(this,
                binding.getProduct().getIdMiseEnRayon(),
                AuthenticationService.getUser(this).idAsInteger(),
                binding.getProduct().getQuantity(),
                adapter.getItems().stream().filter(tagItem -> tagItem.getOperateurId() != 0).collect(Collectors.toList()),
                this::validatedProducts,
                this::errorValidatedProducts);
    }

    private void validatedProducts(Result result) {
        this.finish();
    }

    private void errorValidatedProducts(Result result) {
        // A conflict with a product name reports that it was already processed; a conflict without
        // one offers a reload; any other error shows the generic warning.
        if (result.conflict() && result.getDataString() != null) {
            this.errorProductAlreadyProcessedDialog(result.getDataString());
        } else if (result.conflict()) {
            this.warningProductHasBeenModifiedDialog();
        } else {
            showWarning(R.string.miseenrayon_error);
        }
    }

    /**
     * Every warning pairs a short toast with a beep and a vibration.
     */
    private void showWarning(final int content) {
        Toast.makeText(
                getApplicationContext(),
                content,
                Toast.LENGTH_SHORT
        ).show();

        beep(28, 200);
        vibrate(this, 300, 2);
    }

    public void openDialogDepot() {
        // The depot list sits in a scroll view with its height capped at 320.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_depots_miseenrayon, null);
        ((ScrollViewWithMaxHeight) dialogView.findViewById(R.id.max_scroll_dialog_depots_miseenrayon)).setMaxHeight(320);

        RecyclerView recyclerView = dialogView.findViewById(R.id.depots_miseenrayon);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DepotsAdapter adapter;
        adapter = new DepotsAdapter(this, depotsByStockProduct);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(dialogView).create();

        TextView titre = dialogView.findViewById(R.id.titleDepots);
        // The title shows the number of depot rows in the list.
        titre.setText(getResources().getString(R.string.miseenrayon_dialog_depot_title, String.valueOf(depotsByStockProduct.size())));

        dialog.show();

        View closeButton = dialogView.findViewById(R.id.close_dialog_depots_miseenrayon);
        // The close listener is set on the inflated view, which the dialog shows.
        closeButton.setOnClickListener(v -> dialog.dismiss());

    }

    @Override
    protected boolean hasDataBinding() {
        return true;
    }

    /**
     * No state is saved or restored, so recreating the activity starts the setup again.
     */
    @Override
    protected void restoreData(final Bundle in) { }

    @Override
    protected void saveData(final Bundle out) { }
}
