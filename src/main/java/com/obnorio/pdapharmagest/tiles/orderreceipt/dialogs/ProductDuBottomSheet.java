/*
 * Shows a caller-supplied list of print-line products in a bottom sheet, laid out vertically
 * through a ProductDuAdapter. The list and the clicked code are stored by the constructor and only
 * used when setupUI builds the adapter from them. The close button does nothing but dismiss the
 * sheet.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetProductDuBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.ProductDuAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;

import java.util.List;

public class ProductDuBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetProductDuBinding> {

    /**
     * Kept by reference, not copied, so edits the caller makes to this list before setupUI runs
     * show up in the adapter.
     */
    private List<PrintLineProduct> listProducts;
    private String codeClicked;

    public ProductDuBottomSheet(List<PrintLineProduct> listProducts, String codeClicked) {
        this.listProducts = listProducts;
        this.codeClicked = codeClicked;
    }

    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_product_du;
    }

    @Override
    protected void setupUI(View view) {
        // requireContext() throws if the sheet is not attached to a context, so the adapter and
        // layout manager can only be built once it is attached.
        ProductDuAdapter adapter = new ProductDuAdapter(requireContext(), listProducts, codeClicked);
        binding.productDuRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.productDuRecyclerView.setLayoutManager(layoutManager);

        // Dismissing is the only action wired here; no result goes back to the caller.
        binding.close.setOnClickListener(view1 -> dismiss());
    }

    @Override
    protected void setupData() {

    }
}
