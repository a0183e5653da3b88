/*
 * Screen for sending back stock of one scanned product to a supplier. The product code passed in
 * the arguments is looked up, and the product's stock per warehouse area becomes the rows of a
 * list adapter. The user picks a reason and a recipient from lists held by the hosting
 * ReturnActivity. The return button is enabled only when a reason, a recipient and a positive
 * total return quantity are all present, and enableOfficentralLayout re-checks this after each
 * change to any of them. Pressing it sends the whole selection through ReturnService, whose
 * outcome comes back to onTaskSuccess or onTaskError; success, like a confirmed cancel, navigates
 * back to the barcode screen.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.ABaseFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralReturnBinding;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.officentral.ReturnActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.ReturnProductWarehousesDitributionAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductReturn;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.Supplier;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.ReturnService;
import com.obnorio.pdapharmagest.utils.ModalDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Use the {@link ReturnFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReturnFragment extends ABaseFragment<FragmentOfficentralReturnBinding> implements HttpTask.TaskCallback, View.OnClickListener {

    /**
     * Created only when the loaded product has at least one geographical stock entry; while it is
     * null the return button stays disabled.
     */
    private ReturnProductWarehousesDitributionAdapter adapter;
    /**
     * Supplied by the hosting ReturnActivity in setupData; the first entry becomes the initial
     * reason.
     */
    private List<String> mReasonsList;
    /**
     * Supplied by the hosting ReturnActivity in setupData; the first entry becomes the initial
     * recipient.
     */
    private List<Supplier> mSuppliersList;

    /**
     * Taken from the "productId" argument and sent unchanged to the return service next to the
     * looked-up product's own id; Bundle.getInt yields 0 when the key is absent.
     */
    private Integer mProductId = null;
    private JsonProductInformation mProduct = null;

    /**
     * Stays null until a non-empty reason list arrives or the user picks a reason, and a null
     * value here blocks the return.
     */
    private String mSelectedReason = null;
    private Supplier mSelectedRecipient = null;


    public static ReturnFragment newInstance() {
        return new ReturnFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_officentral_return;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments nothing is loaded, the adapter stays null and no stock rows are shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mProductId = bundle.getInt("productId");
            String productCode = bundle.getString("productCode");
            // A blank or missing code skips the lookup entirely.
            if (StringUtils.isNotBlank(productCode)) {
                // The product is returned directly by this call rather than through the task
                // callback; a null result leaves the screen through the same path as the back key.
                JsonProductInformation product = ProductInformationService.execute(requireContext(), productCode, true);
                if (product != null) {
                    loadProduct(product);
                } else onBackPressed();
            }
        }

    }

    @Override
    protected void setupUI(View v) {
        super.setupUI(v);
        binding.reasons.setOnClickListener(this);
        binding.recipients.setOnClickListener(this);
        binding.returnStock.setOnClickListener(this);
        // Runs before any data is set, so the return button starts out disabled.
        enableOfficentralLayout();
    }

    @Override
    protected void setupData() {
        if (getActivity() != null) {
            // The cast requires the host activity to be a ReturnActivity.
            mReasonsList = ((ReturnActivity) getActivity()).getReasons();
            if (mReasonsList != null && !mReasonsList.isEmpty()) {
                mSelectedReason = mReasonsList.get(0);
                binding.reasons.setText(getString(R.string.officentral_return_reason, mSelectedReason));
            }

            mSuppliersList = ((ReturnActivity) getActivity()).getRecipients();
            if (mSuppliersList != null && !mSuppliersList.isEmpty()) {
                mSelectedRecipient = mSuppliersList.get(0);
                binding.recipients.setText(getString(R.string.officentral_return_recipient, mSelectedRecipient.getName()));
            }
        }

        enableOfficentralLayout();
    }

    @Override
    public boolean onBackPressed() {
        // On affiche si besoin une alerte de confirmation si des produits
        // sont actuellement sélectionnés afin de confirmer l'annulation du
        // retour de produit avant de retourner à l'écran précédent.
        boolean isOk = true;
        // Confirmation is asked only when at least one unit has been entered for return; with
        // nothing entered the user leaves straight away.
        if (adapter != null && adapter.getTotalReturnQuantity() > 0) {
            isOk = ModalDialog.showDialog(requireContext(), true,
                    R.string.officentral_return_cancel,
                    ModalDialog.ModalDialogType.ALERT,
                    ModalDialog.ModalDialogButtons.YESNO, null);
        }

        if (isOk && getActivity() != null) {
            this.navController.navigate(R.id.barcodeFragment);
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        // Names are listed in the same order as mSuppliersList, so the clicked index maps straight
        // back to a supplier. The current recipient is found by name, so if two suppliers share a
        // name the first one is highlighted.
        if (view.getId() == R.id.recipients) {
            String[] arrayOfServices = new String[mSuppliersList.size()];
            for (int i = 0; i < mSuppliersList.size(); i++) {
                arrayOfServices[i] = mSuppliersList.get(i).getName();
            }
            int selectedIndex = -1;
            if (mSelectedRecipient != null) {
                selectedIndex = ArrayUtils.indexOf(arrayOfServices, mSelectedRecipient.getName());
            }

            AlertDialog dlg = new MaterialAlertDialogBuilder(requireContext())
                    .setSingleChoiceItems(arrayOfServices, selectedIndex != -1 ? selectedIndex : 0, (dialog, which) -> {
                        mSelectedRecipient = mSuppliersList.get(which);
                        binding.recipients.setText(getString(R.string.officentral_return_recipient, mSelectedRecipient.getName()));
                        enableOfficentralLayout();
                        dialog.dismiss();
                    }).create();
            dlg.show();
        } else if (view.getId() == R.id.reasons) {
            int selectedIndex = -1;
            if (mSelectedReason != null) {
                // Reasons are plain strings, so the list itself is searched.
                selectedIndex = mReasonsList.indexOf(mSelectedReason);
            }

            AlertDialog dlg = new MaterialAlertDialogBuilder(requireContext())
                    .setSingleChoiceItems(mReasonsList.toArray(new String[0]), selectedIndex != -1 ? selectedIndex : 0,
                            (dialog, which) -> {
                                mSelectedReason = mReasonsList.get(which);
                                binding.reasons.setText(getString(R.string.officentral_return_reason, mSelectedReason));
                                enableOfficentralLayout();
                                dialog.dismiss();
                            }).create();
            dlg.show();
        } else if (view.getId() == R.id.returnStock) {
            if (mSelectedRecipient == null) {
                Toast.makeText(requireContext(), getResources().getString(R.string.officentral_return_no_recipient), Toast.LENGTH_LONG).show();
            } else if (mSelectedReason == null) {
                Toast.makeText(requireContext(), getResources().getString(R.string.officentral_return_no_reason), Toast.LENGTH_LONG).show();
            } else {
                // Totals from 1 to 99 are sent at once. Above 99, for example 120, the user must
                // first confirm that figure, and answering no sends nothing.
                int quantity = adapter.getTotalReturnQuantity();
                if (quantity == 0) {
                    Toast.makeText(requireContext(), getResources().getString(R.string.officentral_return_no_quantity), Toast.LENGTH_LONG).show();
                } else if (quantity > 99) {
                    ModalDialog.showDialog(requireContext(), false,
                            getResources().getString(R.string.officentral_restock_quantity_validation, quantity),
                            ModalDialog.ModalDialogType.INFORMATION,
                            ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                                @Override
                                public void onPositiveButton() {
                                    registerReturnRequest();
                                }

                                @Override
                                public void onNegativeButton() { }
                            });
                } else {
                    registerReturnRequest();
                }
            }
        }
    }

    /**
     * Kept in one place so that every path changing the reason, the recipient or the quantities
     * gives the same answer.
     */
    private void enableOfficentralLayout() {
        binding.returnStock.setEnabled(
                mSelectedReason != null && mSelectedRecipient != null && adapter != null && adapter.getTotalReturnQuantity() > 0);
    }

    /**
     * Sends the current selections together with the adapter's per-location quantities; onClick
     * reaches it only after its null and zero checks.
     */
    private void registerReturnRequest() {
        ReturnService.execute(requireContext(),
                mSelectedReason, mSelectedRecipient.getId(), mProductId,
                mProduct.getId(), mProduct.getProductName(), mProduct.getProductCode(),
                adapter.getProductsReturns(), this);
    }

    private void loadProduct(JsonProductInformation product) {
        mProduct = product;

        if (mProduct != null) {
            binding.productName.setText(mProduct.getProductName());
            binding.productCode.setText(mProduct.getProductCode());
            // Builds one ProductReturn per geographical stock entry, keeping its id, warehouse and
            // stock; an entry without an area gets a null label.
            List<ProductReturn> productReturns = new ArrayList<>();
            if (mProduct.getStocks() != null && mProduct.getStocks().getGeographicalStocks() != null && !mProduct.getStocks().getGeographicalStocks().isEmpty()) {
                for (JsonProductGeographicalStock entry : mProduct.getStocks().getGeographicalStocks()) {
                    if (entry.getGeographicalArea() != null) {
                        productReturns.add(new ProductReturn(entry.getId(), entry.getWarehouse(), entry.getGeographicalArea().getLabel(), entry.getStock()));
                    } else {
                        productReturns.add(new ProductReturn(entry.getId(), entry.getWarehouse(),null, entry.getStock()));
                    }
                }

                adapter = new ReturnProductWarehousesDitributionAdapter(requireContext(), productReturns);
                // Each time the adapter reports a full data change, the button state is recomputed
                // so that it follows the quantities entered.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        enableOfficentralLayout();
                    }
                });
                binding.stocksInformations.setAdapter(adapter);

                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                binding.stocksInformations.setLayoutManager(layoutManager);
                // The divider uses the layout manager's orientation, so it matches the vertical
                // list.
                DividerItemDecoration decoration = new DividerItemDecoration(binding.stocksInformations.getContext(),
                        layoutManager.getOrientation());

                binding.stocksInformations.addItemDecoration(decoration);
            } else {
                // A product with no stock locations shows an empty list, and the adapter field is
                // not replaced.
                binding.stocksInformations.setAdapter(null);
            }
        } else {
            // Reached only when this method is called with a null product.
            this.navController.navigate(R.id.barcodeFragment);
        }

        enableOfficentralLayout();
    }

    @Override
    public void onTaskSuccess(Result result) {
        // Only results tagged "ReturnService" are handled; results from other services are
        // ignored.
        if (result.getServiceId().equals("ReturnService")) {
            Toast.makeText(requireContext(), R.string.officentral_return_success, Toast.LENGTH_LONG).show();
            this.navController.navigate(R.id.barcodeFragment);
        }
    }

    @Override
    public void onTaskError(Result result) {
        // On failure the screen keeps its state, so the same selection can be sent again.
        if (result.getServiceId().equals("ReturnService")) {
            Toast.makeText(requireContext(), R.string.officentral_return_error, Toast.LENGTH_LONG).show();
        }
    }
}
