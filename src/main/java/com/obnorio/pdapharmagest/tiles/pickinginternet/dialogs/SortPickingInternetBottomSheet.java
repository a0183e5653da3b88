/*
 * A bottom sheet lets the user choose a sort key and a direction for internet pickings, then hands
 * the choice to its host. The constructor stores the starting key and direction. onViewCreated
 * preselects them in a radio group and a switch, and keeps the switch label in step with the
 * switch. When the sort button is pressed, the stored context is cast to
 * SortsPickingsInternetClickListener and receives the chosen enum value and direction. Both the
 * close button and the sort button dismiss the sheet.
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
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.PickingInternetSort;

public class SortPickingInternetBottomSheet extends BottomSheetDialogFragment {
    private final PickingInternetSort initialSort;
    private final boolean initialAscending;
    /**
     * The result goes to this context by a cast to SortsPickingsInternetClickListener, so the
     * context must implement that interface or a ClassCastException is thrown.
     */
    private final Context context;

    public interface SortsPickingsInternetClickListener {
        void onItemClick(PickingInternetSort pickeurSorts, boolean ascending);
    }

    public SortPickingInternetBottomSheet(Context context, boolean asc, PickingInternetSort sort) {
        this.context = context;
        initialAscending = asc;
        initialSort = sort;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_pickings_internet_sort,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup sorts = view.findViewById(R.id.sorts);
        // Only DATE and QTE_BOITE preselect a button, and any other value leaves the group
        // unchecked; a null initialSort throws NullPointerException at this switch.
        switch (initialSort) {
            case DATE:
                sorts.check(R.id.date);
                break;
            case QTE_BOITE:
                sorts.check(R.id.qte_boite);
                break;
        }
        SwitchMaterial ascending = view.findViewById(R.id.ascending);
        ascending.setChecked(initialAscending);
        // The label is set once before the listener is attached, so it matches the starting state
        // and not only later toggles.
        printAsc(ascending.isChecked(), ascending);
        ascending.setOnCheckedChangeListener((buttonView, isChecked) -> {
            printAsc(ascending.isChecked(), ascending);
        });
        ImageButton closeBottomSheet = view.findViewById(R.id.close);
        closeBottomSheet.setOnClickListener(v -> dismiss());

        Button button = view.findViewById(R.id.sort_pickings);
        button.setOnClickListener(view1 -> {
            final RadioButton radioButton = sorts.findViewById(sorts.getCheckedRadioButtonId());
            // If no button is checked, the host is not called, but the sheet still closes below.
            if (radioButton != null) {
                // The button's tag holds the enum ordinal, so a tag of "1" selects
                // PickingInternetSort.values()[1]; a non-numeric tag throws NumberFormatException
                // and an out-of-range one throws ArrayIndexOutOfBoundsException.
                Integer index = Integer.parseInt(radioButton.getTag().toString());
                ((SortsPickingsInternetClickListener) context).onItemClick(PickingInternetSort.values()[index], ascending.isChecked());
            }
            dismiss();
        });
    }

    /**
     * When checked, the label comes from officentral_pickings_sort_descending, and when unchecked
     * from officentral_pickings_sort_ascending; requireContext means the sheet must be attached.
     */
    private void printAsc(boolean ascending, SwitchMaterial ascendant){
        if (ascending) {
            ascendant.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_descending));
        } else {
            ascendant.setText(requireContext().getResources().getString(R.string.officentral_pickings_sort_ascending));
        }
    }
}
