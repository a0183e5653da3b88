/*
 * Bottom sheet for choosing a sort key and direction for order receipts. A radio group preselects
 * DATE or NAME from the initial value. The ascending control starts from the initial direction and
 * shows a matching ascending or descending label. On the sort button, the checked radio button's
 * tag is parsed as an index into OrderReceiptSort.values() and sent with the ascending state to
 * the listener. The sheet is dismissed whether or not a key was chosen.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs;

import android.view.View;
import android.widget.RadioButton;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptSortBinding;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener.OnSortOrderReceiptBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.OrderReceiptSort;

/**
 * Popup - trier les receptions fournisseurs
 */
public class SortOrderReceiptBottomSheet extends
    AOffipdaBaseBottomSheet<BottomSheetOrderReceiptSortBinding> {

  private final boolean initialAscending;
  private final OrderReceiptSort initialSort;
  private final OnSortOrderReceiptBottomSheetListener listener;

  public SortOrderReceiptBottomSheet(boolean ascending, OrderReceiptSort orderSort,
      OnSortOrderReceiptBottomSheetListener listener) {
    this.initialAscending = ascending;
    this.initialSort = orderSort;
    this.listener = listener;
  }

  @Override
  protected int getContentView() {
    return R.layout.bottom_sheet_order_receipt_sort;
  }

  @Override
  protected void setupUI(View view) {
    // Verification de quel tri utiliser pour le check
    if (initialSort == OrderReceiptSort.DATE) {
      binding.sorts.check(R.id.date);
    } else if (initialSort == OrderReceiptSort.NAME) {
      binding.sorts.check(R.id.name);
    }

    // Positionnement de la valeur initiale
    binding.ascending.setChecked(initialAscending);
    if (binding.ascending.isChecked()) {
      binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_ascending));
    } else {
      binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending));
    }

    // Flips the label by comparing the current text with the descending string instead of reading
    // isChecked. This stays in step only because the label was set to match the initial checked
    // state just above.
    binding.ascending.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (binding.ascending.getText().toString().equals(
          requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending))) {
        binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_ascending));
      } else {
        binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending));
      }
    });

    // On fermeture le popup lorsque l'on clique en haut a droite
    binding.close.setOnClickListener(v -> dismiss());

    // On initialise le listener sur le bouton "trier"
    binding.sortOrder.setOnClickListener(v -> {
      // On trie la liste en fonction des parametres et on ferme le popup
      RadioButton rb = binding.sorts.findViewById(binding.sorts.getCheckedRadioButtonId());
      // Null when no radio button is checked, for example when initialSort is neither DATE nor
      // NAME and the user picked none. The sheet then closes without calling the listener.
      if (rb != null) {
        // Each radio button's tag must be an integer string within the enum's bounds; a tag of "1"
        // selects values()[1]. A non-numeric tag throws NumberFormatException, and an out-of-range
        // number throws ArrayIndexOutOfBoundsException.
        listener.onSort(OrderReceiptSort.values()[Integer.parseInt(rb.getTag().toString())],
            binding.ascending.isChecked());
      }
      dismiss();
    });
  }

  /**
   * Nothing to load; the initial key and direction come from the constructor.
   */
  @Override
  protected void setupData() {

  }
}
