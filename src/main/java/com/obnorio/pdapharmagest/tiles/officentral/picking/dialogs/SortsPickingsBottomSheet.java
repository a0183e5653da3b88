/*
 * Shows a bottom sheet with a radio group of sort options and an ascending switch, both preset
 * from the values given to the constructor. Pressing the sort button turns the checked radio
 * button's tag into a PickingsSort and reports it with the switch state, then dismisses; close
 * dismisses without a callback.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs;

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
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnSortPickingsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.PickingsSort;

public class SortsPickingsBottomSheet extends BottomSheetDialogFragment {
    private final OnSortPickingsRequestsClickListener mListener;
    private final PickingsSort mInitialSort;
    private final boolean mInitialAscending;

    public SortsPickingsBottomSheet(PickingsSort initialSort, boolean initialAscending, OnSortPickingsRequestsClickListener listener) {
        mListener = listener;
        mInitialSort = initialSort;
        mInitialAscending = initialAscending;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_pickings_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final RadioGroup sorts = view.findViewById(R.id.sorts);

        // Only APPLICANT selects the applicant option; every other value, null included, falls
        // back to the request date option.
        if (mInitialSort == PickingsSort.APPLICANT) {
            sorts.check(R.id.applicant);
        } else {
            sorts.check(R.id.request_date);
        }

        final SwitchMaterial ascending = view.findViewById(R.id.ascending);
        // The label switches between ascending and descending text whenever the switch changes;
        // the listener is installed before setChecked so the initial value can go through it as
        // well.
        ascending.setOnCheckedChangeListener((buttonView, isChecked) -> ascending.setText(isChecked ? R.string.officentral_pickings_requests_sort_ascending : R.string.officentral_pickings_request_sort_descending));
        ascending.setChecked(mInitialAscending);

        ImageButton closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> dismiss());

        Button sortButton = view.findViewById(R.id.sort_pickings);
        sortButton.setOnClickListener(v -> {
            // With nothing checked, getCheckedRadioButtonId returns -1 and the lookup yields null.
            RadioButton radioButton = sorts.findViewById(sorts.getCheckedRadioButtonId());

            // The tag must parse as an int within PickingsSort.values(); for example a tag of "1"
            // selects values()[1]. A non-numeric tag throws NumberFormatException and an index
            // past the end throws ArrayIndexOutOfBoundsException.
            if (radioButton != null) {
                // The radio button's tag holds the ordinal of its sort
                mListener.onSortPickingsRequestsClick(PickingsSort.values()[Integer.parseInt(radioButton.getTag().toString())], ascending.isChecked());
            }

            // The sheet closes whether or not a sort was reported.
            dismiss();
        });
    }
}
