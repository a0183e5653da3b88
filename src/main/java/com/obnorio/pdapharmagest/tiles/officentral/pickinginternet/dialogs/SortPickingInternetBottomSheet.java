/*
 * Bottom sheet that picks the sort field and direction for the list of internet pickings.
 * onViewCreated preselects the radio button for the initial sort and sets the switch to the
 * initial direction. On confirm, the checked button's tag is turned into a PickingInternetSort and
 * passed with the switch state to the host fragment, which must implement
 * SortsPickingsInternetClickListener. The sheet closes on confirm or close.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs;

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
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.PickingInternetSort;

public class SortPickingInternetBottomSheet extends BottomSheetDialogFragment {

    /**
     * The host fragment. It is cast to SortsPickingsInternetClickListener only when the sort
     * button is tapped, so a host without that interface fails there with a ClassCastException.
     */
    private final Fragment context;
    private final boolean initialAscending;
    private final PickingInternetSort initialSort;

    /**
     * Arguments are taken through the constructor and kept in final fields, not in a Bundle.
     */
    public SortPickingInternetBottomSheet(Fragment context, boolean initialAscending, PickingInternetSort initialSort) {
        this.context = context;
        this.initialAscending = initialAscending;
        this.initialSort = initialSort;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_pickings_internet_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup radioGroup = view.findViewById(R.id.sorts);
        // Only DATE and QTE_BOITE preselect a button. Any other value leaves the group as the
        // layout defines it.
        if (initialSort == PickingInternetSort.DATE) {
            radioGroup.check(R.id.date);
        } else if (initialSort == PickingInternetSort.QTE_BOITE) {
            radioGroup.check(R.id.qte_boite);
        }
        SwitchMaterial switchMaterial = view.findViewById(R.id.ascending);
        switchMaterial.setChecked(initialAscending);
        // The switch is checked before its listener is attached, so the label is set once here by
        // hand.
        printAsc(switchMaterial.isChecked(), switchMaterial);
        // The label is recomputed from the switch's current state on every toggle.
        switchMaterial.setOnCheckedChangeListener((compoundButton, aBoolean) -> printAsc(switchMaterial.isChecked(), switchMaterial));
        ((ImageButton) view.findViewById(R.id.close)).setOnClickListener(v -> dismiss());
        ((Button) view.findViewById(R.id.sort_pickings)).setOnClickListener(v -> {
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            // When no button is checked, the id is -1, the lookup returns null, and the sheet
            // closes without calling the host. For example, a tag of "1" selects
            // PickingInternetSort.values()[1].
            RadioButton radioButton = radioGroup.findViewById(checkedRadioButtonId);
            if (radioButton != null) {
                // The radio button's tag holds the index of the sort in the enum
                int indexRadioButton = Integer.parseInt(radioButton.getTag().toString());
                ((SortsPickingsInternetClickListener) context).onItemClick(PickingInternetSort.values()[indexRadioButton], switchMaterial.isChecked());
            }
            // The sheet closes whether or not a sort was reported.
            dismiss();
        });
    }

    /**
     * Sets the switch text from its checked state. Checked shows the descending string, and
     * unchecked shows the ascending one.
     */
    private void printAsc(boolean isChecked, SwitchMaterial switchMaterial) {
        if (isChecked) {
            switchMaterial.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending));
        } else {
            switchMaterial.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_ascending));
        }
    }

    /**
     * Implemented by the host fragment to receive the chosen sort and whether the switch was
     * checked.
     */
    public interface SortsPickingsInternetClickListener {
        void onItemClick(PickingInternetSort sort, boolean isAscending);
    }
}
