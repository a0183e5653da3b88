/*
 * Screen where products received against an order reception are entered and sent. Scanned or typed
 * products become lines in an OrderReceiptReferenceAdapter, and each added, changed or removed
 * line is written to or deleted from a local backup Transmission through DatabaseController.
 * Pressing transmit builds a CdeRecept from the selected orders and the entered lines and hands it
 * to TransmitOrderService. The result comes back through onTaskSuccess or onTaskError. On success
 * the backup is saved as a transmission, the view model is cleared and the screen navigates back
 * to the reception list. setupData uses the adapter and binding that setupUI creates, so setupUI
 * has to run first; backup, receptionWithSelection and adapter are the state every handler shares.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.OrderReceiptDetailFragmentBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.scanner.AScannerViewModelFragment;
import com.obnorio.pdapharmagest.tiles.exportlist.controllers.SwipeController;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.OrderReceiptReferenceAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener.OnOrderReceiptReferenceAdapterListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.controller.DatabaseController;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.DetailOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener.OnDetailOrderReceiptBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Datamatrix;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Detail;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Order;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.Cde;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.CdeRecept;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.Saisie;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;
import com.obnorio.pdapharmagest.tiles.orderreceipt.rest.TransmitOrderService;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewmodel.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderReceiptDetailFragment extends AScannerViewModelFragment<OrderReceiptDetailFragmentBinding, DataViewModel> implements OnDetailOrderReceiptBottomSheetListener, OnOrderReceiptReferenceAdapterListener, HttpTask.TaskCallback {

    /**
     * Assigned in onCreateOptionsMenu. onBackPressed and onScannerData read its iconified state to
     * decide whether input is a search or a new product.
     */
    private SearchView searchView;
    /**
     * Local Transmission record that every saved Detail points to. It is taken from the view
     * model, restored from history, or created by initBackup.
     */
    private Transmission backup;
    /**
     * True when the reception follows selected orders. It drives the type label and whether the
     * selected-orders menu item is shown.
     */
    private boolean receptionWithSelection;
    private OrderReceiptReferenceAdapter adapter;
    /**
     * Progress dialog shown for the whole transmission and dismissed in the task callbacks.
     */
    private ProgressDialog mDialog;

    public OrderReceiptDetailFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.order_receipt_detail_fragment;
    }

    @Override
    protected void setupUI(View view) {
        setHasOptionsMenu(true);
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The fragment is the adapter's listener, so line changes come back to
        // onProductAddedOrChanged, onProductRemoved, onScroll and the visibility callbacks. The
        // third argument is the int preference stored under serveur_selected, defaulting to 0.
        adapter = new OrderReceiptReferenceAdapter(requireContext(), this, mSharedPreferences.getInt("serveur_selected", 0));
        binding.recyclerViewDetail.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerViewDetail.setLayoutManager(layoutManager);
        binding.recyclerViewDetail.addItemDecoration(new DividerItemDecoration(requireActivity(), layoutManager.getOrientation()));
        // Adds a blank line with no code and no datamatrix for manual entry.
        binding.add.setOnClickListener(v -> adapter.addProduct(null, null));
        binding.transmit.setOnClickListener(v -> transmit());
        setupItemTouchHelper();
    }

    @Override
    protected void setupData() {
        // May be null when no transmission is held in the view model.
        backup = viewModel.getTransmissionDataModel().getValue();
        setReceptionWithSelection(viewModel.hasOrders());
        // When restoring from history, the stored transmission is reloaded and pushed into the
        // view model. The mode is then computed again because the restored orders decide it.
        if (null != getArguments() && getArguments().getBoolean("EXTRA_RECEPTION_HISTORY_RESTAURATION", false)) {
            backup = DatabaseController.restoreTransmissionAsBackup(backup);
            DatabaseController.injectTransmissionIntoDataViewModel(backup, viewModel);
            setReceptionWithSelection(viewModel.hasOrders());
        }
        // An existing or restored backup is reloaded into the adapter. Otherwise a fresh backup is
        // created, holding the selected orders in selection mode and an empty order list in free
        // reception, and the screen starts empty.
        if (null != backup) {
            // Rebuilds lines from the stored details. onFirstProduct then shows the list and
            // enables transmit.
            adapter.loadBackup(backup.getDetailList());
            onFirstProduct();
        } else {
            List<Order> orders = new ArrayList<>();
            if (receptionWithSelection) {
                List<OrderReceipt> orderReceipts = viewModel.getOrderDataModel().getValue().getOrderReceipts();
                // Each selected OrderReceipt is converted to an Order so that initBackup stores it
                // with the new backup.
                orders = orderReceipts.stream().map(OrderReceipt::toOrder).collect(Collectors.toList());
            }
            backup = DatabaseController.initBackup(orders);
            onNothingToShow();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.order_receipt_detail_menu, menu);
        MenuItem detailOrderSelected = menu.findItem(R.id.detail_order_selected);
        // Shown only in selection mode. switchToFreeReceptionMode invalidates the menu, so this
        // runs again with false.
        detailOrderSelected.setVisible(receptionWithSelection);
        MenuItem search = menu.findItem(R.id.search);
        this.searchView = (SearchView) search.getActionView();
        EditText search_src_text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        search_src_text.setTextColor(Color.WHITE);
        // Numeric keyboard, since product codes are typed here.
        this.searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.searchView.setQueryHint(getString(R.string.export_list_activity_search_hint));
        searchView.setOnCloseListener(() -> {
            searchView.onActionViewCollapsed();
            return false;
        });
        // Clears any previous query each time the search field is opened.
        searchView.setOnSearchClickListener(v -> searchView.setQuery("", false));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only submission searches, and it carries no datamatrix. Text changes are
                // ignored.
                return onSearchBarSubmit(query, null);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupItemTouchHelper() {
        // Swiping a row deletes that product line.
        SwipeController swipeController = new SwipeController(requireContext(), getResources().getColor(R.color.colorCommandesPrimary, null)) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                OrderReceiptReferenceAdapter orderReceiptReferenceAdapter = (OrderReceiptReferenceAdapter) binding.recyclerViewDetail.getAdapter();
                if (orderReceiptReferenceAdapter != null) {
                    // Removes the swiped row, then hides the keyboard if a view still has focus.
                    orderReceiptReferenceAdapter.removeAt(viewHolder.getAbsoluteAdapterPosition(), true);
                    View view = requireActivity().getCurrentFocus();
                    if (null != view) {
                        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewDetail);
    }

    /**
     * Keeps the label and the flag in step; always change the mode through here.
     */
    private void setReceptionWithSelection(boolean isReceptionWithSelection) {
        if (isReceptionWithSelection) {
            binding.receiptType.setText(R.string.Commandes_reception_selection);
        } else {
            binding.receiptType.setText(R.string.Commandes_reception_free);
        }
        receptionWithSelection = isReceptionWithSelection;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.detail_order_selected) {
            // The bottom sheet gets the current order list and this fragment as listener, so it
            // can call switchToFreeReceptionMode.
            new DetailOrderReceiptBottomSheet(viewModel.getOrderDataModel().getValue(), this)
                    .show(requireActivity().getSupportFragmentManager(), DetailOrderReceiptBottomSheet.class.getName());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open search and stays on the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            // Asks about saving only when the list holds real data. A list with a single line
            // whose code is null counts as empty and closes straight away.
            if (null != adapter && null != adapter.getPrintLineProductList() && !adapter.getPrintLineProductList().isEmpty() && (adapter.getPrintLineProductList().size() != 1 || adapter.getPrintLineProductList().get(0).getCode() != null)) {
                getView().clearFocus();
                // Keep the backup and leave the activity, or drop it and go back to the list
                if (ModalDialog.showDialog(requireActivity(), true, R.string.Commandes_save, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null, R.style.MaterialAlertDialogStyleOrder)) {
                    // On yes, the view model store is cleared and the activity finishes, keeping
                    // the stored backup. On no, the backup and view model data are dropped before
                    // going back.
                    requireActivity().getViewModelStore().clear();
                    requireActivity().finish();
                    return false;
                }
                DatabaseController.deleteBackup();
                viewModel.setOrderDataModel(null);
                viewModel.setTransmissionDataModel(null);
            }
            closeReception();
        }
        return false;
    }

    @Override
    public void onScannerData(String scanA, String scanB, DatamatrixContainer datamatrix) {
        hideKeyboard(true);
        // A scan while the search is open is treated as a search. Otherwise it adds or updates a
        // product line.
        if (!searchView.isIconified()) {
            onSearchBarSubmit(scanB, datamatrix);
        } else {
            adapter.addProduct(scanB, datamatrix);
        }
    }

    private void transmit() {
        mDialog = new ProgressDialog(requireActivity());
        mDialog.setMessage(getResources().getString(R.string.Commandes_wait_transmit));
        mDialog.show();
        List<Cde> cdeList = new ArrayList<>();
        // In free reception the order data may be null, which leaves cdeList empty.
        if (null != viewModel.getOrderDataModel().getValue()) {
            List<OrderReceipt> orderReceipts = viewModel.getOrderDataModel().getValue().getOrderReceipts();
            for (OrderReceipt orderReceipt : orderReceipts) {
                cdeList.add(Cde.from(orderReceipt));
            }
        }
        List<Saisie> saisieList = new ArrayList<>();
        for (PrintLineProduct printLine : adapter.getPrintLineProductList()) {
            // Lines without a code, such as unfilled blank rows, are not sent.
            if (null != printLine.getCode()) {
                if (null == printLine.getCodeDatamatrixList()) {
                    saisieList.add(new Saisie(printLine.getCode(), printLine.getQuantity()));
                } else {
                    // Example: quantity 5, dataScan 3 and three datamatrix codes give Saisie(code,
                    // 2), then one Saisie per datamatrix code. When quantity does not exceed
                    // dataScan, no plain-code entry is added.
                    if (printLine.getQuantity() > printLine.getDataScan()) {
                        saisieList.add(new Saisie(printLine.getCode(), printLine.getQuantity() - printLine.getDataScan()));
                    }
                    for (DatamatrixContainer datamatrixContainer : printLine.getCodeDatamatrixList()) {
                        // Repeated datamatrix codes are merged. Two identical codes give one
                        // Saisie with quantity 2.
                        Saisie saisie = Saisie.search(saisieList, datamatrixContainer.getCodeDatamatrix());
                        if (null != saisie) {
                            saisie.setQuantite(saisie.getQuantite() + 1);
                        } else {
                            saisieList.add(new Saisie(datamatrixContainer.getCodeDatamatrix(), 1));
                        }
                    }
                }
            }
        }

        CdeRecept cdeRecept = new CdeRecept(cdeList, saisieList);
        // Asynchronous. The fragment is the TaskCallback, so the answer arrives in onTaskSuccess
        // or onTaskError.
        TransmitOrderService.executeTransmitOrder(requireContext(), this, cdeRecept);
    }

    private boolean onSearchBarSubmit(String scanB, DatamatrixContainer datamatrix) {
        // A blank query does nothing except collapse the search.
        if (!StringUtils.isBlank(scanB)) {
            int index = PrintLineProduct.search(adapter.getPrintLineProductList(), scanB);
            // Minus one means no line has this code, so the user is asked whether to add it.
            if (-1 != index) {
                adapter.highlightItem(index);
            } else {
                ModalDialog.showDialog(requireActivity(), false, R.string.export_list_activity_product_not_found, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        adapter.addProduct(scanB, datamatrix);
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                }, R.style.MaterialAlertDialogStyleOrder);
            }
        }
        searchView.onActionViewCollapsed();
        return false;
    }

    @Override
    public void onTaskSuccess(Result result) {
        // If the fragment is no longer attached, the result is ignored entirely, including the
        // dialog dismissal.
        if (!this.isAdded()) {
            return;
        }
        if (StringUtils.equals(result.getServiceId(), "TransmitOrderService")) {
            Toast.makeText(requireContext(), R.string.Commandes_transmit_success, Toast.LENGTH_LONG).show();
            // The backup is stored as a transmission before the view model data is cleared and the
            // screen closes.
            DatabaseController.saveBackupAsTransmission(backup);
            viewModel.setTransmissionDataModel(null);
            viewModel.setOrderDataModel(null);
            closeReception();

            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            Toast.makeText(requireContext(), R.string.receipt_order_service_id_unknow, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTaskError(Result result) {
        // The dialog is dismissed even when detached, but the toast needs an attached context. The
        // backup is kept, so transmit can be pressed again.
        if (StringUtils.equals(result.getServiceId(), "TransmitOrderService")) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (this.isAdded()) {
                Toast.makeText(requireContext(), R.string.Commandes_transmit_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onScroll(int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Scrolls until the target row is at the top of the list.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        // Bottom padding is removed while the scroll starts. It is then set back to 260 pixels,
        // with clipping off so rows can draw into that padding.
        binding.recyclerViewDetail.setClipToPadding(true);
        binding.recyclerViewDetail.setPadding(0, 0, 0, 0);
        binding.recyclerViewDetail.getLayoutManager().startSmoothScroll(smoothScroller);
        binding.recyclerViewDetail.setClipToPadding(false);
        binding.recyclerViewDetail.setPadding(0, 0, 0, 260);
    }

    @Override
    public boolean shouldScannedProductsBeGrouped() {
        // Defaults to true when the preference has never been set.
        return mSharedPreferences.getBoolean("is_group_scan_product", true);
    }

    @Override
    public void onFirstProduct() {
        toggleVisibility(false);
    }

    @Override
    public void onNothingToShow() {
        toggleVisibility(true);
    }

    private void toggleVisibility(boolean nothingToShow) {
        // With nothing to show, the list is invisible but keeps its layout, the scan prompt
        // appears and transmit is disabled.
        binding.recyclerViewDetail.setVisibility(nothingToShow ? View.INVISIBLE : View.VISIBLE);
        binding.receiptScan.setVisibility(nothingToShow ? View.VISIBLE : View.GONE);
        binding.transmit.setEnabled(!nothingToShow);
    }

    @Override
    public void onProductAddedOrChanged(PrintLineProduct printLineProduct) {
        // Lines with a null or empty code are not persisted.
        if (StringUtils.isEmpty(printLineProduct.getCode())) {
            return;
        }
        Detail detail = new Detail();
        detail.setCode(printLineProduct.getCode());
        detail.setReference(printLineProduct.getReference());
        detail.setDataScan(printLineProduct.getDataScan());
        // The line quantity is stored as codeScan.
        detail.setCodeScan(printLineProduct.getQuantity());
        detail.setTransmission(backup);
        if (CollectionUtils.isNotEmpty(printLineProduct.getCodeDatamatrixList())) {
            // Datamatrix codes are copied into Datamatrix entities. Without any, an empty list is
            // stored.
            detail.setCodeDatamatrixList(printLineProduct.getCodeDatamatrixList().stream().map(codeDatamatrix -> new Datamatrix(codeDatamatrix.getCodeDatamatrix())).collect(Collectors.toList()));
        } else {
            detail.setCodeDatamatrixList(new ArrayList<>());
        }
        // The line's existing detail id, null for a new line, is passed in and the returned id is
        // kept. Later changes then update the same row and removal can delete it.
        Long detailId = DatabaseController.saveDetail(detail, printLineProduct.getDetailId());
        printLineProduct.setDetailId(detailId);
    }

    @Override
    public void onProductRemoved(PrintLineProduct printLineProduct) {
        // A line that was never saved has no id and nothing to delete.
        if (null != printLineProduct.getDetailId()) {
            DatabaseController.deleteDetailById(printLineProduct.getDetailId());
        }
    }

    @Override
    public void switchToFreeReceptionMode() {
        OrderReceiptList orderReceiptList = viewModel.getOrderDataModel().getValue();
        if (null != orderReceiptList) {
            List<OrderReceipt> orderReceipts = orderReceiptList.getOrderReceipts();
            if (null != orderReceipts) {
                // Clears the in-memory selection and deletes the stored orders of this backup. It
                // then empties the backup's order list, switches the label and refreshes the menu
                // to hide the selection item.
                orderReceipts.clear();
                DatabaseController.deleteOrdersByTransmission(backup.getId());
                backup.setOrderList(new ArrayList<>());
                setReceptionWithSelection(false);
                requireActivity().invalidateOptionsMenu();
            } else {
                Toast.makeText(requireContext(), R.string.Commandes_free_reception_no_selection, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext(), R.string.Commandes_free_reception_no_reception, Toast.LENGTH_SHORT).show();
        }
    }

    private void closeReception() {
        // Shared exit for back navigation and successful transmission.
        navController.navigate(R.id.action_orderReceiptDetailFragment_to_orderReceiptFragment);
    }
}
