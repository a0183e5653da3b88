/*
 * Shows a preview of one transmission held by the shared DataViewModel. When the transmission has
 * orders, they appear in a horizontal list. Otherwise the order-selection area is hidden and the
 * transmission's date is shown instead. Its detail lines always go in a vertical list with
 * dividers. The start button opens the detail screen with a boolean extra, and scrolling the
 * detail list shrinks or extends that button. Back clears the activity's view model store and
 * returns to the history screen. If the view model holds no transmission, only an error is logged.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.OrderReceiptPreviewHistoFragmentBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.OrderReceiptPreviewHistoDetailAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.OrderReceiptPreviewHistoOrderAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Order;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewmodel.DataViewModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class OrderReceiptPreviewHistoFragment extends AViewModelFragment<OrderReceiptPreviewHistoFragmentBinding, DataViewModel> {

    /**
     * Adapters are built in setupUI from the transmission's detail and order lists; they stay null
     * if no transmission was available.
     */
    private OrderReceiptPreviewHistoDetailAdapter adapterDetail;
    private OrderReceiptPreviewHistoOrderAdapter adapterOrder;

    public OrderReceiptPreviewHistoFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.order_receipt_preview_histo_fragment;
    }

    @Override
    protected void setupUI(View view) {
        // The bundle always carries "EXTRA_RECEPTION_HISTORY_RESTAURATION" set to true, so the
        // detail screen can tell it was opened from this preview.
        binding.start.setOnClickListener(view1 -> navController.navigate(R.id.action_orderReceiptPreviewHistoFragment_to_orderReceiptDetailFragment,
                bundleOf(new Pair<>("EXTRA_RECEPTION_HISTORY_RESTAURATION", true))));

        // When this is null, no adapter is set and both lists stay empty, but the scroll listener
        // below is still attached.
        if (viewModel.getTransmissionDataModel().getValue() != null) {
            List<Order> listOrder = viewModel.getTransmissionDataModel().getValue().getOrderList();
            // isNotEmpty is false for both a null and an empty list, so either case takes the date
            // branch.
            if (CollectionUtils.isNotEmpty(listOrder)) {
                binding.orderReceiptSelection.setVisibility(View.VISIBLE);
                binding.orderReceiptFree.setVisibility(View.GONE);

                adapterOrder = new OrderReceiptPreviewHistoOrderAdapter(requireContext(), listOrder);
                binding.recyclerPreviewHistoOrder.setAdapter(adapterOrder);
                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
                binding.recyclerPreviewHistoOrder.setLayoutManager(layoutManager);

            } else {
                binding.orderReceiptSelection.setVisibility(View.GONE);
                binding.orderReceiptFree.setVisibility(View.VISIBLE);

                // The pattern gives day/month/year followed by 24-hour time, with the French
                // locale.
                String dateString = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE).format(viewModel.getTransmissionDataModel().getValue().getDateTransmission());
                binding.receiptDate.setText(getString(R.string.Commandes_order_date, dateString));
            }

            // The detail list is set up in both branches and is passed to the adapter as returned,
            // without a null check here.
            adapterDetail = new OrderReceiptPreviewHistoDetailAdapter(requireContext(), viewModel.getTransmissionDataModel().getValue().getDetailList());
            binding.recyclerPreviewHistoDetail.setAdapter(adapterDetail);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            binding.recyclerPreviewHistoDetail.setLayoutManager(layoutManager);

            // The divider follows the layout manager's default vertical orientation, so lines are
            // drawn between rows.
            binding.recyclerPreviewHistoDetail.addItemDecoration(new DividerItemDecoration(requireActivity(), layoutManager.getOrientation()));
        } else {
            Log.e(getClass().getSimpleName(), "Problème recup transmission");
        }

        binding.recyclerPreviewHistoDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy scrolls further down the list and shrinks the button, a negative
                // dy extends it, and zero leaves it unchanged.
                if (dy > 0) {
                    binding.start.shrink();
                } else if (dy < 0) {
                    binding.start.extend();
                }
            }
        });
    }

    @Override
    protected void setupData() {
    }

    @Override
    public boolean onBackPressed() {
        // This removes every view model in the activity's store before navigating, so view models
        // scoped to the activity are rebuilt when next requested.
        requireActivity().getViewModelStore().clear();
        navController.navigate(R.id.action_orderReceiptPreviewHistoFragment_to_orderReceiptHistoFragment);
        return false;
    }
}
