/*
 * Bottom sheet with two check boxes, suppliers and splitters, that returns the chosen pair of
 * flags to a listener. The local flags start from the constructor values and flip on each click.
 * The confirm button is enabled only while at least one box is checked. Pressing it sends both
 * flags and dismisses the sheet.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs;

import android.view.View;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptFilterBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener.OnFilterOrderReceiptBottomSheetListener;

/**
 * Popup - filtrer les commandes
 */
public class FilterOrderReceiptBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetOrderReceiptFilterBinding> {

  /**
   * Working copies of the initial choice. The check box clicks toggle them, and the confirm button
   * sends them.
   */
  private boolean supplier;
  private boolean splitters;
  private final OnFilterOrderReceiptBottomSheetListener listener;

  public FilterOrderReceiptBottomSheet(boolean supplier, boolean splitters,OnFilterOrderReceiptBottomSheetListener listener) {
    this.supplier = supplier;
    this.splitters = splitters;
    this.listener = listener;
  }

  @Override
  protected int getContentView() {
    return R.layout.bottom_sheet_order_receipt_filter;
  }

  @Override
  protected void setupUI(View view) {
    // Fermeture de la bottom sheet
    binding.close.setOnClickListener(v -> dismiss());
    // Positionnement des boutons
    binding.checkSuppliers.setChecked(supplier);
    binding.checkSplitters.setChecked(splitters);
    // Ajout des listeners
    binding.checkSuppliers.setOnClickListener(v -> {
      supplier = !supplier;
      updateButtonSupplier();
    });
    binding.checkSplitters.setOnClickListener(v-> {
      splitters = !splitters;
      updateButtonSupplier();
    });
    // Sets the starting enabled state: if both constructor flags are false, the confirm button
    // starts disabled.
    updateButtonSupplier();
    binding.buttonSupplier.setOnClickListener(v -> {
      listener.onFilter(supplier, splitters);
      dismiss();
    });
  }

  private void updateButtonSupplier() {
    // Reads the boxes' checked state rather than the flags; the two stay equal because each click
    // toggles both.
    binding.buttonSupplier.setEnabled(binding.checkSplitters.isChecked() || binding.checkSuppliers.isChecked());
  }

  @Override
  protected void setupData() {

  }
}
