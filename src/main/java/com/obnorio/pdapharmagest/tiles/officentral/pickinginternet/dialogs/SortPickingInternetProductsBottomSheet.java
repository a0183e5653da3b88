/*
 * Bottom sheet that picks the sort field and direction for the products of an internet picking.
 * The initial sort selects one of three radio buttons, and the switch starts at the initial
 * direction. On confirm, the checked button's tag indexes PickingInternetProductSort, and the
 * result goes to a host fragment that implements SortsPickingsInternetProductClickListener. The
 * sheet closes on confirm or close.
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
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.PickingInternetProductSort;

public class SortPickingInternetProductsBottomSheet extends BottomSheetDialogFragment {

    /**
     * The host fragment. Its cast to the listener interface happens only when the sort button is
     * tapped.
     */
    private final Fragment context;
    private final boolean initialAscending;
    private final PickingInternetProductSort initialSort;

    /**
     * Unlike the picking sort sheet, this constructor takes the sort before the ascending flag.
     */
    public SortPickingInternetProductsBottomSheet(Fragment context, PickingInternetProductSort initialSort, boolean initialAscending) {
        this.context = context;
        this.initialAscending = initialAscending;
        this.initialSort = initialSort;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_pickings_internet_product_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup radioGroup = view.findViewById(R.id.sorts);
        // initialSort must be non-null, because switching on a null enum throws. Values outside
        // the three cases leave the layout's default selection.
        switch (initialSort) {
            case ZONE_GEO:
                radioGroup.check(R.id.zone_geo);
                break;
            case QTE_REQUEST:
                radioGroup.check(R.id.qte_request);
                break;
            case ALPHA:
                radioGroup.check(R.id.aplha);
                break;
        }
        SwitchMaterial switchMaterial = view.findViewById(R.id.ascending);
        // Set before the listener is attached, so the following printAsc call gives the switch its
        // first label.
        switchMaterial.setChecked(initialAscending);
        printAsc(switchMaterial.isChecked(), switchMaterial);
        // On every toggle, the label is refreshed from the switch's current state.
        switchMaterial.setOnCheckedChangeListener((compoundButton, aBoolean) -> printAsc(switchMaterial.isChecked(), switchMaterial));
        ((ImageButton) view.findViewById(R.id.close)).setOnClickListener(v -> dismiss());
        ((Button) view.findViewById(R.id.sort_pickings)).setOnClickListener(v -> {
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            // With nothing checked, the id is -1 and the lookup returns null, so the host is not
            // called. For example, a tag of "2" maps to PickingInternetProductSort.values()[2].
            RadioButton radioButton = radioGroup.findViewById(checkedRadioButtonId);
            if (radioButton != null) {
                // The radio button's tag holds the index of the sort in the enum
                int indexRadioButton = Integer.parseInt(radioButton.getTag().toString());
                ((SortsPickingsInternetProductClickListener) context).onItemClick(PickingInternetProductSort.values()[indexRadioButton], switchMaterial.isChecked());
            }
            // The sheet closes even when no sort was sent.
            dismiss();
        });
    }

    /**
     * Checked gives the descending string, and unchecked gives the ascending one.
     */
    private void printAsc(boolean isChecked, SwitchMaterial switchMaterial) {
        if (isChecked) {
            switchMaterial.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_descending));
        } else {
            switchMaterial.setText(requireContext().getResources().getString(R.string.officentral_pickings_requests_sort_ascending));
        }
    }

    /**
     * Receives the product sort and the switch state when the user confirms.
     */
    public interface SortsPickingsInternetProductClickListener {
        void onItemClick(PickingInternetProductSort sort, boolean isAscending);
    }
}
