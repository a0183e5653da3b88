/*
 * Bottom sheet for choosing how pickings are sorted: a radio group picks the sort key and a switch
 * picks ascending order. Both are preset from the values given to the constructor. Pressing the
 * sort button turns the checked radio button's tag into a PickingsRequestsAdapter.PickingsSort and
 * sends it, with the switch state, to the host context. It then closes the sheet.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs;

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
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.PickingsRequestsAdapter;

public class SortsPickingsBottomSheet extends BottomSheetDialogFragment {
    /**
     * The host, which must implement SortsPickingsClickListener because it is cast to it on sort.
     */
    private final Context context;
    private final PickingsRequestsAdapter.PickingsSort initialSort;
    private final boolean initialAscending;

    public SortsPickingsBottomSheet(Context context, PickingsRequestsAdapter.PickingsSort initialSort, boolean initialAscending) {
        this.context = context;
        this.initialSort = initialSort;
        this.initialAscending = initialAscending;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_pickings_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup radioGroup = view.findViewById(R.id.sorts);
        // Only APPLICANT and REQUEST_DATE preselect a button, and any other value leaves the group
        // unchecked. initialSort must not be null, since a switch on a null enum throws.
        switch (initialSort) {
            case APPLICANT:
                radioGroup.check(R.id.applicant);
                break;
            case REQUEST_DATE:
                radioGroup.check(R.id.request_date);
                break;
        }

        SwitchMaterial ascending = view.findViewById(R.id.ascending);
        ascending.setChecked(initialAscending);

        final ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        final Button sort = view.findViewById(R.id.sort_pickings);
        sort.setOnClickListener(v -> {
            // With nothing checked, the id is -1 and findViewById gives null, so the host is not
            // told.
            RadioButton p = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            if (p != null) {
                // Each radio button's tag must hold its sort's ordinal as a decimal string. For
                // example, tag "1" gives values()[1], so reordering the enum changes which sort a
                // button selects.
                PickingsRequestsAdapter.PickingsSort s = PickingsRequestsAdapter.PickingsSort.values()[Integer.parseInt(p.getTag().toString())];
                ((SortsPickingsClickListener) context).onItemClick(s, ascending.isChecked());
            }

            // Runs in both branches, so pressing sort always closes the sheet.
            dismiss();
        });
    }

    /**
     * Implemented by the host context to receive the chosen sort key and direction.
     */
    public interface SortsPickingsClickListener {
        void onItemClick(PickingsRequestsAdapter.PickingsSort sort, boolean ascending);
    }
}
