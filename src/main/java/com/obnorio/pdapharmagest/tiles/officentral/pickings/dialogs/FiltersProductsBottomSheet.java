/*
 * Bottom sheet in which the user ticks plain string filter values and sends the ticked ones to the
 * hosting screen. When the view is created, the sheet opens fully expanded and the given strings
 * are sorted in place. They are then bound to a ListView, and the values already in use are ticked
 * again. The filter button maps the checked positions back to strings and hands them to
 * FilterProductsClickListener. An empty selection only shows a toast from a string resource.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnorio.pdapharmagest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FiltersProductsBottomSheet extends BottomSheetDialogFragment {
    /**
     * The host, which must implement FilterProductsClickListener because it is cast to it on
     * filter.
     */
    private final Context context;
    /**
     * Sorted in place in onViewCreated, so the caller's list is reordered.
     */
    private final List<String> items;
    private final List<String> currentsFilters;

    public FiltersProductsBottomSheet(Context context, List<String> items, List<String> currentsFilters) {
        this.context = context;
        this.items = items;
        this.currentsFilters = currentsFilters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_products_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Assumes the sheet's parent carries a BottomSheetBehavior. It is opened fully expanded
        // and set to skip the collapsed state when dragged down.
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        // From API 24, strings follow their natural order. Below that, StringUtils.compare gives
        // the same order for non-null values and puts null entries first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(items, Comparator.comparing(String::toString));
        } else {
            Collections.sort(items, StringUtils::compare);
        }

        // The sort above must come first, so that adapter rows, ticks and items.get share one
        // order.
        ArrayAdapter<String> sortsAdapter = new ArrayAdapter<>(getContext(), R.layout.item_simple_list, R.id.item, items);
        ListView sorts = view.findViewById(R.id.filters);

        sorts.setAdapter(sortsAdapter);
        // rechecker les filtres déjà cochés
        if (currentsFilters != null && !currentsFilters.isEmpty()) {
            for (String currentFilter : currentsFilters) {
                // indexOf uses String.equals, so a tick is restored only for an exact text match.
                // A value absent from items is skipped.
                int pos = items.indexOf(currentFilter);
                if (pos != -1) {
                    sorts.setItemChecked(pos, true);
                }
            }
        }

        final Button clear = view.findViewById(R.id.init);
        clear.setOnClickListener(v -> {
            // Unticks every row, and notifyDataSetChanged makes the rows show it.
            sorts.clearChoices();
            sortsAdapter.notifyDataSetChanged();
        });

        final ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        final Button sort = view.findViewById(R.id.filter_products);
        sort.setOnClickListener(v -> {
            List<String> selected = new ArrayList<>();
            // Entries can carry false for rows that were unticked, so only true values are kept,
            // in ascending position order.
            SparseBooleanArray checked = sorts.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    selected.add(items.get(checked.keyAt(i)));
                }
            }
            if (!selected.isEmpty()) {
                ((FilterProductsClickListener) context).onItemClick(selected);
                dismiss();
            } else {
                // With nothing ticked, the sheet stays open and only the message is shown.
                Toast.makeText(getContext(), context.getString(R.string.officentral_products_requests_filter_by_geographical_area), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the host context to receive the ticked strings.
     */
    public interface FilterProductsClickListener {
        void onItemClick(List<String> filters);
    }
}
