/*
 * Shows a fully expanded bottom sheet with a checkable list of strings, pre-checks those found in
 * the current filter list, and on the filter button sends the checked strings to the listener and
 * dismisses. Reset only clears the checks on screen and close dismisses without a callback, so
 * neither reaches the listener. The string list is held by reference and sorted in place, so the
 * caller's list is reordered as well.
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
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnFilterProductsRequestsClickListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FiltersProductsBottomSheet extends BottomSheetDialogFragment {
    private final OnFilterProductsRequestsClickListener mListener;
    private final List<String> mItems;
    private final List<String> mCurrentsFilters;

    public FiltersProductsBottomSheet(List<String> items, List<String> currentsFilters, OnFilterProductsRequestsClickListener listener) {
        mListener = listener;
        mItems = items;
        mCurrentsFilters = currentsFilters;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_products_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The behavior lives in the CoordinatorLayout params of the sheet's container, the
        // inflated view's parent; expanding and skipping the collapsed state opens the sheet at
        // full height and lets a downward drag hide it.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null)
        {
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            ((BottomSheetBehavior) behavior).setSkipCollapsed(true);
        }

        // Sorts by natural String order, which is case-sensitive: ["beta", "alpha", "Alpha"]
        // becomes ["Alpha", "alpha", "beta"]. This must precede the adapter and the indexOf
        // lookups, which rely on the sorted positions.
        mItems.sort(Comparator.comparing(s -> s.toString()));

        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.item_simple_list, R.id.item, mItems);
        final ListView filters = view.findViewById(R.id.filters);
        filters.setAdapter(adapter);

        if (CollectionUtils.isNotEmpty((mCurrentsFilters))) {
            for (String warehouse : mCurrentsFilters) {
                // Matches by equals; strings not in the list are ignored, and of equal duplicates
                // only the first is checked.
                int position = mItems.indexOf(warehouse);

                if (position != -1) {
                    filters.setItemChecked(position, true);
                }
            }
        }

        Button emptyButton = view.findViewById(R.id.init);
        emptyButton.setOnClickListener(v -> {
            // The adapter is notified so the rows redraw without their check marks.
            filters.clearChoices();
            adapter.notifyDataSetChanged();
        });

        ImageButton closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> dismiss());

        Button filtersButton = view.findViewById(R.id.filter_products);
        filtersButton.setOnClickListener(v -> {
            List<String> result = new ArrayList<>();
            // Only true entries count, since unchecked rows can stay in the array as false; keys
            // ascend, so the result keeps the list's sorted order.
            SparseBooleanArray checkedItemPositions = filters.getCheckedItemPositions();

            for (int i = 0; i < checkedItemPositions.size(); i++) {
                if (checkedItemPositions.valueAt(i)) {
                    result.add(mItems.get(checkedItemPositions.keyAt(i)));
                }
            }

            // An empty list, not null, is sent when nothing is checked.
            mListener.onFilterProductsRequestsClick(result);

            dismiss();
        });
    }
}
