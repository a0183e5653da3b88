/*
 * Shows a bottom sheet whose radio group picks the sort order for the shelving list. It preselects
 * the radio id given at construction. On Apply it maps the checked button id to a
 * MiseEnRayonSortEnum, passes it to the listener and then dismisses. Close dismisses without
 * calling the listener.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.dialog;

import android.view.View;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetMiseenrayonBinding;
import com.obnorio.pdapharmagest.tiles.miseenrayon.dialog.listener.OnSortFiltersMiseEnRayonBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonSortEnum;

public class FilterAndSortMiseEnRayonBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetMiseenrayonBinding> {

    private final int defaultSort;
    private final OnSortFiltersMiseEnRayonBottomSheetListener listener;

    public FilterAndSortMiseEnRayonBottomSheet(OnSortFiltersMiseEnRayonBottomSheetListener listener, int defaultSort) {
        this.defaultSort = defaultSort;
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_miseenrayon;
    }

    @Override
    protected void setupUI(View view) {
        // defaultSort is a view id, not an enum ordinal, and is checked directly in the radio
        // group.
        binding.radioGroup.check(defaultSort);
        binding.miseenrayonSortBtnClose.setOnClickListener(v -> dismiss());
        binding.miseenrayonSortBtnApply.setOnClickListener(v -> {
            // When no button is checked the group reports -1, which getByValue maps to
            // ALPHANUMERIC.
            listener.onSort(MiseEnRayonSortEnum.getByValue(binding.radioGroup.getCheckedRadioButtonId()));
            dismiss();
        });
    }

    @Override
    protected void setupData() {
        // nop
    }
}
