/*
 * Shows a fully expanded bottom sheet with a checkable list of suppliers, sorted
 * case-insensitively by name, where the suppliers found in the current filter list start checked.
 * The reset button only clears the checks on screen, and the close button dismisses without a
 * callback, so neither changes the caller's filters. Only the filter button reports: it gathers
 * the checked suppliers from the list's checked positions, hands them to the listener and
 * dismisses. The supplier list is held by reference and sorted in place, so the caller's list is
 * reordered too.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnFilterPickingsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.Supplier;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FiltersPickingsBottomSheet extends BottomSheetDialogFragment {
    private final List<Supplier> mItems;
    private final List<Supplier> mCurrentsFilters;
    private final OnFilterPickingsRequestsClickListener mListener;

    public FiltersPickingsBottomSheet(List<Supplier> items, List<Supplier> currentsFilters, OnFilterPickingsRequestsClickListener listener) {
        mItems = items;
        mCurrentsFilters = currentsFilters;
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_pickings_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The behavior sits in the CoordinatorLayout params of the sheet's container, which is the
        // inflated view's parent; opening expanded and skipping the collapsed state means dragging
        // down hides the sheet instead of stopping at a peek height.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null)
        {
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            ((BottomSheetBehavior) behavior).setSkipCollapsed(true);
        }

        // Sorting must come before the adapter is built and before the indexOf lookups below,
        // because checked positions are later turned back into suppliers through mItems.get.
        mItems.sort(Comparator.comparing(Supplier::getName, String.CASE_INSENSITIVE_ORDER));

        // ArrayAdapter shows each supplier's toString() in the R.id.item view of every row.
        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.item_simple_list, R.id.item, mItems);
        final ListView filters = view.findViewById(R.id.filters);
        filters.setAdapter(adapter);

        if (CollectionUtils.isNotEmpty((mCurrentsFilters))) {
            for (Supplier supplier : mCurrentsFilters) {
                // indexOf matches by equals, so a current filter with no equal supplier is
                // skipped, and when equal duplicates exist only the first one is checked.
                int position = mItems.indexOf(supplier);

                if (position != -1) {
                    filters.setItemChecked(position, true);
                }
            }
        }

        Button emptyButton = view.findViewById(R.id.init);
        emptyButton.setOnClickListener(v -> {
            // Clearing the choices alone does not redraw the rows, so the adapter is notified to
            // refresh their checked look.
            filters.clearChoices();
            adapter.notifyDataSetChanged();
        });

        ImageButton closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> dismiss());

        Button filtersButton = view.findViewById(R.id.filter_pickings);
        filtersButton.setOnClickListener(v -> {
            List<Supplier> result = new ArrayList<>();
            // The array can keep false entries for rows that were unchecked, hence the valueAt
            // test; keyAt is the row position. Example: check rows 0 and 2, then uncheck 2, giving
            // {0:true, 2:false} and a result holding only the supplier at row 0. Keys come in
            // ascending order, so the result follows the sorted list.
            SparseBooleanArray checkedItemPositions = filters.getCheckedItemPositions();

            for (int i = 0; i < checkedItemPositions.size(); i++) {
                if (checkedItemPositions.valueAt(i)) {
                    result.add(mItems.get(checkedItemPositions.keyAt(i)));
                }
            }

            // With nothing checked an empty list is passed, not null.
            mListener.onFilterPickingsRequestsClick(result);

            dismiss();
        });
    }
}
