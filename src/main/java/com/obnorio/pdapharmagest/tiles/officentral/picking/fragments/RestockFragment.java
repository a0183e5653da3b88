/*
 * Shows one product to restock, lets the user pick a supplier and a quantity, and sends a restock
 * request. onViewCreated looks up the product from the "productCode" argument through
 * ProductInformationService, and loadProduct fills in the name, the code and the per-warehouse
 * stock list. setupData takes the supplier list from the host RestockActivity and preselects its
 * first entry. enableOfficentralLayout enables the restock button only while a supplier is
 * selected and the quantity is above zero, and it runs again after every quantity edit, supplier
 * change and product load. A restock click calls RestockService with this fragment as the
 * callback, and onTaskSuccess then navigates to barcodeFragment.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.ABaseFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralRestockBinding;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.officentral.RestockActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.RestockProductWarehousesAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.Supplier;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.RestockService;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.inputfilters.MinMaxFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Fragment d'affichage d'un produit à restocker
 */
public class RestockFragment extends ABaseFragment<FragmentOfficentralRestockBinding> implements View.OnClickListener, HttpTask.TaskCallback {

    // Identifiant du produit à réapprovisionner
    private Integer mProductId = null;

    // Produit à réapprovisionner
    private JsonProductInformation mProduct = null;

    // Liste des fournisseurs
    private List<Supplier> mSuppliersList;

    // Fournisseur actuellement sélectionné
    private Supplier mSelectedSupplier = null;

    /**
     * Méthode de création de l'instance du fragment
     *
     * @return L'instance du fragment
     */
    public static RestockFragment newInstance() {
        return new RestockFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_officentral_restock;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Récupération du product ID
        final Bundle args = this.getArguments();
        // Without arguments nothing is loaded, so mProduct stays null and a later restock click
        // sends nothing.
        if(args != null) {
            // Bundle.getInt returns 0 when the key is absent, so mProductId is never null once
            // arguments exist.
            this.mProductId = args.getInt("productId");
            final String productCode = args.getString("productCode");
            // A blank or missing product code skips the lookup entirely and leaves the product
            // area empty.
            if(StringUtils.isNotBlank(productCode)) {
                // The lookup returns the product directly, so the screen is filled before
                // setupData's supplier selection is applied.
                JsonProductInformation product = ProductInformationService.execute(this.requireContext(), productCode, true);
                if(product != null) {
                    this.loadProduct(product);
                } else {
                    // Leaves through onBackPressed, which asks for confirmation first only if a
                    // quantity above zero has already been entered.
                    this.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void setupUI(View view) {
        super.setupUI(view);
        // Affectation des contraintes sur le champ "Quantité"
        binding.quantity.setFilters(new InputFilter[] { new MinMaxFilter(null, 9999) });
        // Every quantity edit re-evaluates the button: with a supplier selected, typing 5 enables
        // it and changing it to 0 disables it again.
        binding.quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                enableOfficentralLayout();
            }
        });
        // Affectations des évènements sur les widgets ("clicks" en autre)
        this.binding.suppliers.setOnClickListener(this);

        // Affectation du texte du tooltip de la case à cochée "Forcer la commande"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform tooltip setter exists from Android O (API 26) onwards; older devices
            // use TooltipCompat at the next branch instead.
            this.binding.forcedOrder.setTooltipText(this.requireContext().getString(R.string.officentral_restock_forced_order_tooltip));
        } else {
            TooltipCompat.setTooltipText(this.binding.forcedOrder, this.requireContext().getString(R.string.officentral_restock_forced_order_tooltip));
        }
        this.binding.restock.setOnClickListener(this);
        // Activation / désactivation de la zone de saisie
        this.enableOfficentralLayout();
    }

    /**
     * The cast assumes the host activity is a RestockActivity. A null or empty supplier list
     * leaves mSelectedSupplier null, so the button stays disabled. The quantity is reset to 0
     * before the button state is computed.
     */
    @Override
    protected void setupData() {
        // Récupération des fournisseurs
        if(this.getActivity() != null) {
            this.mSuppliersList = ((RestockActivity) this.getActivity()).getSuppliers();
            if (this.mSuppliersList != null && !this.mSuppliersList.isEmpty()) {
                // Fournisseur sélectionné
                this.mSelectedSupplier = this.mSuppliersList.get(0);
                // The label comes from a format string that embeds the supplier name.
                this.binding.suppliers.setText(getString(R.string.officentral_restock_provider, this.mSelectedSupplier.getName()));
            }
        }
        // Initialisation des informations
        this.binding.quantity.setValue(0);
        // Activation / désactivation de la zone de saisie
        this.enableOfficentralLayout();
    }

    /**
     * With a quantity of 0 it navigates to barcodeFragment at once. Above 0, the boolean returned
     * by ModalDialog.showDialog decides whether that navigation happens. It returns false in every
     * case.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        // S'il y a une quantité de saisie
        if(this.binding.quantity.getValue() > 0) {
            result = ModalDialog.showDialog(
                    this.requireContext(),
                    true,
                    R.string.officentral_restock_cancel,
                    ModalDialog.ModalDialogType.ALERT,
                    ModalDialog.ModalDialogButtons.YESNO,
                    null);
        }
        if(result) {
            // retour automatique à l'écran de départ
            this.navController.navigate(R.id.barcodeFragment);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Choix du fournisseur
        if(view.getId() == R.id.suppliers) {
            // Libellés
            final String[] items = new String[this.mSuppliersList.size()];
            // Labels keep the order of mSuppliersList, so the index i chosen in the dialog maps
            // straight back to mSuppliersList.get(i).
            for(int i = 0; i < this.mSuppliersList.size(); i++) {
                items[i] = this.mSuppliersList.get(i).getName();
            }
            int selectedIndex = -1;
            // Récupération de l'index de la valeur sélectionnée
            if(this.mSelectedSupplier != null) {
                // The match is by name, so the first supplier with that name is checked; when no
                // name matches, -1 becomes a preselection of index 0.
                selectedIndex = ArrayUtils.indexOf(items, this.mSelectedSupplier.getName());
            }
            final MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this.requireContext())
                    .setSingleChoiceItems(items, (selectedIndex != -1 ? selectedIndex : 0), (dialogInterface, i) -> {
                        this.mSelectedSupplier = this.mSuppliersList.get(i);
                        this.binding.suppliers.setText(getString(R.string.officentral_restock_provider, this.mSelectedSupplier.getName()));
                        // Mise à jour de l'état des widgets
                        this.enableOfficentralLayout();
                        // Picking an item both applies the choice and closes the dialog; there is
                        // no separate confirm button.
                        dialogInterface.dismiss();
                    });
            dialog.create().show();
        } else if(view.getId() == R.id.restock) {
            // This check is repeated even though the button is disabled without a supplier.
            if(this.mSelectedSupplier == null) {
                Toast.makeText(this.requireContext(), this.getResources().getString(R.string.officentral_restock_no_supplier), Toast.LENGTH_LONG).show();
            } else {
                // Quantité à réapprovisionner
                final int qty = this.binding.quantity.getValue();
                // Ranges: 0 shows a toast, 1 to 99 registers at once (for example 50), and above
                // 99 (for example 150, up to the filter's 9999) first asks a yes/no question that
                // includes the quantity.
                if(qty == 0) {
                    Toast.makeText(this.requireContext(), this.getResources().getString(R.string.officentral_restock_no_quantity), Toast.LENGTH_LONG).show();
                // Si la quantité est supérieure à 99
                } else if(qty > 99) {
                    // Demande de confirmation de la part de l'utilisateur
                    ModalDialog.showDialog(
                            this.requireContext(),
                            false,
                            this.getResources().getString(R.string.officentral_restock_quantity_validation, qty),
                            ModalDialog.ModalDialogType.INFORMATION,
                            ModalDialog.ModalDialogButtons.YESNO,
                            new ModalDialog.OnModalDialogListener() {
                                // qty is final, so the confirmed value is exactly the one shown in
                                // the question.
                                @Override
                                public void onPositiveButton() {
                                    // Enregistrement de la demande de réapprovisionnement
                                    registerRestockRequest(qty);
                                }

                                @Override
                                public void onNegativeButton() {
                                    // rien à faire
                                }
                            });
                } else {
                    // Enregistrement de la demande de réapprovisionnement
                    this.registerRestockRequest(qty);
                }
            }
        }
    }

    /**
     * Mise à jour de l'état d'activation des widgets
     */
    private void enableOfficentralLayout() {
        // Both conditions are needed: for example, quantity 3 with no supplier keeps the button
        // disabled.
        this.binding.restock.setEnabled(
                this.mSelectedSupplier != null
                        && this.binding.quantity.getValue() > 0
        );
    }

    /**
     * Méthode d'enregistrement d'une demande de réapprovisionnement
     *
     * @param quantity La quantité à commander
     */
    private void registerRestockRequest(int quantity) {
        // Appel du service de création du réapprovisionnement
        if(this.mProduct != null) {
            // Sends both the productId argument and the loaded product's own id. The fragment
            // itself is the callback, so the outcome arrives in onTaskSuccess or onTaskError.
            RestockService.execute(
                    this.requireContext(),
                    this.mProductId,
                    this.mProduct.getId(),
                    this.mProduct.getProductName(),
                    this.mProduct.getProductCode(),
                    this.mSelectedSupplier.getId(),
                    quantity,
                    this.binding.forcedOrder.isChecked(),
                    this);
        }
    }

    /**
     * Chargement du produit
     *
     * @param product Le produit
     */
    private void loadProduct(JsonProductInformation product) {
        // Produit sélectionné
        this.mProduct = product;
        // A null product sends the user back to barcodeFragment, but the button state is still
        // refreshed below.
        if(this.mProduct != null) {
            // Affectations des informations du produit
            this.binding.productName.setText(product.getProductName());
            this.binding.productCode.setText(product.getProductCode());
            final List<ProductStock> stocks = new ArrayList<>();
            // A missing stocks object, a missing list or an empty list all clear the adapter,
            // leaving the stock list empty.
            if(product.getStocks() != null && product.getStocks().getGeographicalStocks() != null && !product.getStocks().getGeographicalStocks().isEmpty()) {
                for(JsonProductGeographicalStock stock : product.getStocks().getGeographicalStocks()) {
                    // S'il y a une zone géographique
                    if(stock.getGeographicalArea() != null) {
                        // A stock row takes the label of its geographical area; a stock without an
                        // area gets a null label at the else branch.
                        stocks.add(new ProductStock(stock.getId(), stock.getWarehouse(), stock.getGeographicalArea().getLabel(), stock.getStock()));
                    } else {
                        stocks.add(new ProductStock(stock.getId(), stock.getWarehouse(), null, stock.getStock()));
                    }
                }
                final RestockProductWarehousesAdapter adapter = new RestockProductWarehousesAdapter(this.requireContext(), stocks);
                this.binding.stocksInformations.setAdapter(adapter);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
                this.binding.stocksInformations.setLayoutManager(layoutManager);
                // The divider follows the layout manager's orientation, so one line separates each
                // warehouse row.
                final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.binding.stocksInformations.getContext(), layoutManager.getOrientation());
                this.binding.stocksInformations.addItemDecoration(dividerItemDecoration);
            } else {
                this.binding.stocksInformations.setAdapter(null);
            }
        } else {
            this.navController.navigate(R.id.barcodeFragment);
        }
        // Activation / désactivation de la zone de saisie
        this.enableOfficentralLayout();
    }

    /**
     * Both task callbacks are shared by any service that uses this fragment as callback, so only
     * results tagged "RestockService" are handled and others are ignored.
     */
    @Override
    public void onTaskSuccess(Result result) {
        // Enregistrement du réapprovisionnement
        if(result.getServiceId().equals("RestockService")) {
            Toast.makeText(this.requireContext(), R.string.officentral_restock_success, Toast.LENGTH_LONG).show();
            // Retour à l'écran de départ
            this.navController.navigate(R.id.barcodeFragment);
        }
    }

    @Override
    public void onTaskError(Result result) {
        // Enregistrement du réapprovisionnement
        if(result.getServiceId().equals("RestockService")) {
            // On error only a toast is shown and the screen stays as it is, so the same quantity
            // and supplier can be sent again.
            Toast.makeText(this.requireContext(), R.string.officentral_restock_error, Toast.LENGTH_LONG).show();
        }
    }
}
