/*
 * Lists past reception transmissions from the database and opens one for preview. setupUI builds
 * the adapter once from DatabaseController.findPastTransmissions, so the list reflects the
 * database at view setup and is not reloaded; setupData does nothing. Clicking an item first
 * injects that transmission into the shared DataViewModel, then navigates to the preview screen.
 * Back navigates explicitly through the action to the order list instead of popping the stack.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.OrderReceiptHistoFragmentBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.OrderReceiptHistoAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener.OnOrderReceiptHistoListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.controller.DatabaseController;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewmodel.DataViewModel;

public class OrderReceiptHistoFragment extends AViewModelFragment<OrderReceiptHistoFragmentBinding, DataViewModel> implements OnOrderReceiptHistoListener {

    public OrderReceiptHistoFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.order_receipt_histo_fragment;
    }

    @Override
    protected void setupUI(View view) {
        // This fragment is the click listener, so item taps arrive in onItemClick.
        OrderReceiptHistoAdapter adapter = new OrderReceiptHistoAdapter(requireContext(), DatabaseController.findPastTransmissions(), this);
        binding.recyclerViewHisto.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerViewHisto.setLayoutManager(linearLayoutManager);
        binding.recyclerViewHisto.addItemDecoration(new DividerItemDecoration(requireActivity(), linearLayoutManager.getOrientation()));
    }

    @Override
    protected void setupData() {
    }

    @Override
    public boolean onBackPressed() {
        navController.navigate(R.id.action_orderReceiptHistoFragment_to_orderReceiptFragment);
        // Returns false after navigating.
        return false;
    }

    @Override
    public void onItemClick(Transmission transmission) {
        // Injecting before navigating means the view model already holds this transmission when
        // the preview screen opens.
        DatabaseController.injectTransmissionIntoDataViewModel(transmission ,viewModel);
        navController.navigate(R.id.action_orderReceiptHistoFragment_to_orderReceiptPreviewHistoFragment);
    }
}
