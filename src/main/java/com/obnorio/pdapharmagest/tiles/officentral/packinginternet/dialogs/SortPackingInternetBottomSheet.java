/*
 * Bottom sheet for choosing how the packing-internet list is sorted: a radio group picks a
 * PackingInternetSort and a toggle picks ascending or descending. setupUI first restores the
 * caller's current choice, then wires the toggle label, the close button and the sort button. On
 * sort, the checked radio button's tag is read as an index into PackingInternetSort.values(). The
 * result goes to the host fragment through SortPackingInternetClickListener before the sheet
 * closes.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetPackingsInternetSortBinding;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.PackingInternetSort;

public class SortPackingInternetBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetPackingsInternetSortBinding> {
    
    /**
     * Fragment context.
     */
    private final Fragment context;
    
    /**
     * Initial selection of ascending boolean.
     */
    private final boolean initialAscending;
    
    /**
     * Initial selection of sort.
     */
    private final PackingInternetSort initialSort;
    
    /**
     * Default constructor.
     *
     * @param context           Fragment context
     * @param initialAscending  Initial selection of ascending boolean
     * @param initialSort       Initial selection of sort
     */
    public SortPackingInternetBottomSheet(Fragment context, boolean initialAscending, PackingInternetSort initialSort) {
        this.context = context;
        this.initialAscending = initialAscending;
        this.initialSort = initialSort;
    }
    
    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_packings_internet_sort;
    }
    
    @Override
    protected void setupUI(View view) {
        // Manage the selected sort
        switch (initialSort) {
            // A sort value with no case here leaves the radio group as the layout defines it.
            case DATE:
                binding.sortsPackingInternet.check(R.id.sort_date);
                break;
            case OPERATEUR:
                binding.sortsPackingInternet.check(R.id.sort_operateur);
                break;
            case ORDER:
                binding.sortsPackingInternet.check(R.id.sort_order);
                break;
        }
        
        // Manage ascending and descending
        binding.ascending.setChecked(initialAscending);
        // The first label matches the restored state: checked shows the ascending text and
        // unchecked shows the descending text.
        if (binding.ascending.isChecked()) {
            binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_ascending));
        } else {
            binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending));
        }
        // Registered after setChecked, so restoring the state does not flip the label. The label
        // is toggled by comparing its current text rather than isChecked. It stays in step because
        // each change flips it once from a matching start.
        binding.ascending.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (binding.ascending.getText().toString().equals(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending))) {
                binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_ascending));
            } else {
                binding.ascending.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending));
            }
            
        });
        
        // close button
        (view.findViewById(R.id.close)).setOnClickListener((element) -> {
            this.dismiss();
        });
        
        // listener to sort the data by the selected sort method and ascending or descending
        (view.findViewById(R.id.sort_packing)).setOnClickListener((element) -> {
            // With nothing checked the id is -1, findViewById returns null and the sheet closes
            // without sorting. Example: a checked button tagged "2" selects values()[2], the third
            // constant.
            RadioButton selectedSort = binding.sortsPackingInternet.findViewById(binding.sortsPackingInternet.getCheckedRadioButtonId());
            if (selectedSort != null) {
                ((SortPackingInternetClickListener) context).onSort(PackingInternetSort.values()[Integer.parseInt(selectedSort.getTag().toString())], binding.ascending.isChecked());
            }
            this.dismiss();
            
        });
    }
    
    @Override
    protected void setupData() {
        //Unnecessary
    }
    
    /**
     * Callback the host fragment implements to receive the chosen sort and direction.
     */
    public interface SortPackingInternetClickListener {
        
        void onSort(PackingInternetSort sort, boolean ascending);
    }
}
