/*
 * Bottom sheet that lists the selected order receipts and lets the user remove them one at a time
 * by swiping or all at once. Both paths end in the same listener call. Swiping away the last item
 * clicks the delete-all button in code, which calls switchToFreeReceptionMode and then clicks
 * close to dismiss. The receipts are shown through an OrderReceiptDetailAdapter built on the
 * passed OrderReceiptList, and the adapter sorts them once the list view is configured.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptDetailBinding;
import com.obnorio.pdapharmagest.tiles.exportlist.controllers.SwipeController;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.OrderReceiptDetailAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener.OnDetailOrderReceiptBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Bottomsheet qui detaille les documents selectionnes
 */
public class DetailOrderReceiptBottomSheet extends
    AOffipdaBaseBottomSheet<BottomSheetOrderReceiptDetailBinding> {

  private final OrderReceiptList orderReceipts;
  private final OnDetailOrderReceiptBottomSheetListener listener;

  public DetailOrderReceiptBottomSheet(OrderReceiptList orderReceipts,
      OnDetailOrderReceiptBottomSheetListener listener) {
    this.orderReceipts = orderReceipts;
    this.listener = listener;
  }

  @Override
  protected int getContentView() {
    return R.layout.bottom_sheet_order_receipt_detail;
  }

  @Override
  protected void setupUI(View view) {
    // Fermeture de la bottomsheet
    binding.close.setOnClickListener(v -> dismiss());
    // Suppression de toutes les receptions selectionnees
    binding.deleteAll.setOnClickListener(v -> {
      listener.switchToFreeReceptionMode();
      // Dismisses by firing the close button's handler, and only after the listener has been told
      // to switch to free reception.
      binding.close.performClick();
    });

    // Configuration de l'adapteur
    OrderReceiptDetailAdapter orderReceiptAdapter = new OrderReceiptDetailAdapter(requireContext(),
        orderReceipts);
    binding.recyclerViewOrderSelected.setAdapter(orderReceiptAdapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
    binding.recyclerViewOrderSelected.setLayoutManager(linearLayoutManager);
    binding.recyclerViewOrderSelected.addItemDecoration(
        new DividerItemDecoration(requireActivity(),
            linearLayoutManager.getOrientation()));
    orderReceiptAdapter.sort();

    setupItemTouchHelper();
  }

  /**
   * Builds a swipe handler tinted with the orders primary colour and attaches it to the receipt
   * list. Each swipe removes the matching row from the adapter's data.
   */
  private void setupItemTouchHelper() {
    //Create an swipe controller instance which will define the swipe behaviour
    final SwipeController swipeController = new SwipeController(requireContext(),
        getResources().getColor(R.color.colorCommandesPrimary)) {
      // Uses the holder's absolute adapter position, so the removed index is the row's place in
      // the adapter's data.
      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // On recupere l'adapteur
        OrderReceiptDetailAdapter adapter = (OrderReceiptDetailAdapter) binding.recyclerViewOrderSelected
            .getAdapter();
        // On supprime la position du viewHolder sur l'adapter
        adapter.removeAt(viewHolder.getAbsoluteAdapterPosition());
        // Si la liste est vide, alors nous basculons directement vers lecture libre
        if (CollectionUtils.isEmpty(adapter.getOrderReceipts().getOrderReceipts())) {
          // Reuses the delete-all handler, so emptying the list by swipes has the same effect as
          // pressing delete-all: switch to free reception, then close.
          binding.deleteAll.performClick();
        }
      }
    };
    //Add the swipe behaviour to recyclerview
    new ItemTouchHelper(swipeController).attachToRecyclerView(binding.recyclerViewOrderSelected);
  }

  /**
   * No data is loaded here; the sheet works only on the constructor's OrderReceiptList.
   */
  @Override
  protected void setupData() {

  }
}
