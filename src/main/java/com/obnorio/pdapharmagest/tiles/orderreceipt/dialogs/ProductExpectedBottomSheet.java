/*
 * Shows a caller-supplied list of print-line products in a bottom sheet through a
 * ProductExpectedAdapter, with a vertical LinearLayoutManager. The constructor stores the list and
 * the clicked code, and setupUI hands both to the adapter. setupData is left empty, so nothing is
 * loaded or refreshed after the UI is built.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetProductExpectedBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.ProductExpectedAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;

import java.util.List;

public class ProductExpectedBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetProductExpectedBinding> {

    /**
     * Kept by reference, not copied, so changes the caller makes before setupUI runs are what the
     * adapter receives.
     */
    private List<PrintLineProduct> listProducts;
    private String codeClicked;

    public ProductExpectedBottomSheet(List<PrintLineProduct> listProducts, String codeClicked) {
        this.listProducts = listProducts;
        this.codeClicked = codeClicked;
    }

    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_product_expected;
    }

    @Override
    protected void setupUI(View view) {
        // requireContext() throws when the sheet has no attached context, so this setup must run
        // after attachment.
        ProductExpectedAdapter adapter = new ProductExpectedAdapter(requireContext(), listProducts, codeClicked);
        binding.productExpectedRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.productExpectedRecyclerView.setLayoutManager(layoutManager);

        // The close button only dismisses the sheet and reports nothing back.
        binding.close.setOnClickListener(view1 -> dismiss());
    }

    @Override
    protected void setupData() {

    }
}
