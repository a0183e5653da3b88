/*
 * Lets the user pick a sort field and direction for the packing lots. The radio group and switch
 * start from the values given to the constructor, and the sort button reports the current choice
 * to the context, which must implement SortPackingInternetClickListener, before closing.
 * PackingInternetActivity implements that interface and passes the choice on to
 * FirstScreenFragment.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.dialogs;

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
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.PackingInternetSort;

public class SortPackingInternetBottomSheet extends BottomSheetDialogFragment {

    /**
     * Must implement SortPackingInternetClickListener; the cast happens only when the sort button
     * is pressed.
     */
    private final Context context;
    private final boolean initialAscending;
    private final PackingInternetSort initialSort;

    public SortPackingInternetBottomSheet(Context context, boolean ascending, PackingInternetSort initialSort) {
        this.context = context;
        this.initialAscending = ascending;
        this.initialSort = initialSort;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.bottom_sheet_packings_internet_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup radioGroup = view.findViewById(R.id.sorts_packing_internet);
        // Preselects the radio button matching the initial sort; the checked id of the group is
        // what the sort button reads back.
        switch (initialSort) {
            case DATE:
                radioGroup.check(R.id.sort_date);
                break;
            case OPERATEUR:
                radioGroup.check(R.id.sort_operateur);
                break;
            case ORDER:
                radioGroup.check(R.id.sort_order);
                break;
        }

        SwitchMaterial ascendingSwitch = view.findViewById(R.id.ascending);
        ascendingSwitch.setChecked(initialAscending);

        // The label names the current direction, so it is set once here from the initial state.
        if (ascendingSwitch.isChecked())
            ascendingSwitch.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_ascending));
        else
            ascendingSwitch.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_descending));

        ascendingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The label is flipped by comparing it with the descending text rather than by reading
            // isChecked, so each toggle swaps the two strings; it stays in step with the switch
            // only because the initial label was set from its checked state just above.
            if (ascendingSwitch.getText().toString().equals(requireContext().getResources().getString(R.string.officentral_pickings_sort_descending)))
                ascendingSwitch.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_ascending));
            else
                ascendingSwitch.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_descending));
        });

        ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        Button sortButton = view.findViewById(R.id.sort_packing);
        sortButton.setOnClickListener(v -> {
            // With no radio checked the group returns -1, findViewById finds nothing, and no sort
            // is reported.
            RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());

            // A tag that is not a number throws NumberFormatException, and one outside the range
            // of PackingInternetSort.values() throws ArrayIndexOutOfBoundsException.
            if (radioButton != null) {
                // Le tag du bouton radio donne l'indice du tri dans PackingInternetSort
                ((SortPackingInternetClickListener) context).onItemClick(PackingInternetSort.values()[Integer.parseInt(radioButton.getTag().toString())], ascendingSwitch.isChecked());

            }

            // Dismissal happens whether or not a choice was reported.
            dismiss();
        });
    }

    /**
     * Implemented by the host activity, which receives the chosen field and whether the order is
     * ascending.
     */
    public interface SortPackingInternetClickListener {

        void onItemClick(PackingInternetSort sort, boolean ascending);
    }

}
