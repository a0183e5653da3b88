/*
 * Bottom sheet that lists the barcode or datamatrix entries held for one product. The header text
 * comes from the first entry, either its GTIN or its code13 depending on the selector passed in.
 * The full list is shown in a vertical, divided RecyclerView through a DetailDatamatrixAdapter,
 * and the close button dismisses the sheet. Everything comes from the constructor arguments, so
 * setupData has nothing to load.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetDetailDatamatrixBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.DetailDatamatrixAdapter;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.List;

/**
 * Vue pour afficher les details d'un code a barre ou datamatrix
 */
public class DetailDatamatrixBottomSheet extends
    AOffipdaBaseBottomSheet<BottomSheetDetailDatamatrixBinding> {

  /**
   * Must hold at least one element: setupUI reads index 0 for the header, so an empty list throws
   * when the view is built.
   */
  private final List<DatamatrixContainer> codeDatamatrixList;
  /**
   * Only the value 1 shows the GTIN in the header; any other value, 0 included, shows getCode13().
   */
  private final int lgoId;

  public DetailDatamatrixBottomSheet(List<DatamatrixContainer> codeDatamatrixList, int lgoId) {
    this.codeDatamatrixList = codeDatamatrixList;
    this.lgoId = lgoId;
  }

  @Override
  protected int getContentView() {
    return R.layout.bottom_sheet_detail_datamatrix;
  }

  @Override
  protected void setupUI(View view) {
    binding.codeProduct
        .setText(lgoId == 1 ? codeDatamatrixList.get(0).getGtin() : codeDatamatrixList.get(0).getCode13());
    DetailDatamatrixAdapter mDetailDatamatrixAdapter = new DetailDatamatrixAdapter(
        requireContext(), codeDatamatrixList);
    binding.detailRecyclerView.setAdapter(mDetailDatamatrixAdapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
    binding.detailRecyclerView.setLayoutManager(linearLayoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(),
        linearLayoutManager.getOrientation());
    binding.detailRecyclerView.addItemDecoration(dividerItemDecoration);
    binding.close.setOnClickListener(v -> dismiss());
  }

  @Override
  protected void setupData() {

  }
}
