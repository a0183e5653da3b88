/*
 * A bottom sheet lets the user choose a sort key and a direction for the products of an internet
 * picking, then hands the choice to its host. onViewCreated preselects the stored key in a radio
 * group and the stored direction in a switch, and relabels the switch whenever it toggles. The
 * sort button casts the stored context to SortsPickingsInternetProductClickListener and passes it
 * the chosen PickingInternetProductSort and direction. The sheet then closes, as it does from the
 * close button.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.PickingInternetProductSort;

public class SortPickingInternetProductsBottomSheet extends BottomSheetDialogFragment {
    private final PickingInternetProductSort initialSort;
    private final boolean initialAscending;
    /**
     * The host must implement SortsPickingsInternetProductClickListener, because the sort button
     * casts this context to that interface.
     */
    private final Context context;

    public interface SortsPickingsInternetProductClickListener {
        void onItemClick(PickingInternetProductSort pickeurSorts, boolean ascending);
    }

    /**
     * Unlike the picking sort sheet, the key comes before the direction here, so callers must keep
     * this order.
     */
    public SortPickingInternetProductsBottomSheet(Context context, PickingInternetProductSort sort, boolean asc) {
        this.context = context;
        initialAscending = asc;
        initialSort = sort;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_pickings_internet_product_sort,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup sorts = view.findViewById(R.id.sorts);
        // ZONE_GEO, QTE_REQUEST and ALPHA each check their own button, and any other value leaves
        // nothing checked; a null initialSort throws NullPointerException.
        switch (initialSort) {
            case ZONE_GEO:
                sorts.check(R.id.zone_geo);
                break;
            case QTE_REQUEST:
                sorts.check(R.id.qte_request);
                break;
            case ALPHA:
                sorts.check(R.id.aplha);
                break;
        }
        SwitchMaterial ascending = view.findViewById(R.id.ascending);
        ascending.setChecked(initialAscending);
        // The label is set before the listener exists, so the first text already matches the
        // starting state.
        printAsc(ascending.isChecked(), ascending);
        ascending.setOnCheckedChangeListener((buttonView, isChecked) -> {
            printAsc(ascending.isChecked(), ascending);
        });
        ImageButton closeBottomSheet = view.findViewById(R.id.close);
        closeBottomSheet.setOnClickListener(v -> dismiss());

        Button button = view.findViewById(R.id.sort_pickings);
        button.setOnClickListener(view1 -> {
            final RadioButton radioButton = sorts.findViewById(sorts.getCheckedRadioButtonId());
            // If no button is checked, nothing is sent, yet the sheet still closes.
            if (radioButton != null) {
                // The tag is parsed as an ordinal into PickingInternetProductSort.values(), so a
                // tag of "2" picks the third constant; a bad or out-of-range tag throws.
                Integer index = Integer.parseInt(radioButton.getTag().toString());
                ((SortsPickingsInternetProductClickListener) context).onItemClick(PickingInternetProductSort.values()[index], ascending.isChecked());
            }
            dismiss();
        });
    }

    /**
     * Checked shows the officentral_pickings_sort_descending text and unchecked shows the
     * ascending one, read through requireContext.
     */
    private void printAsc(boolean ascending, SwitchMaterial ascendant){
        if(ascending){
            ascendant.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_descending));
        }else {
            ascendant.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_ascending));
        }
    }
}
