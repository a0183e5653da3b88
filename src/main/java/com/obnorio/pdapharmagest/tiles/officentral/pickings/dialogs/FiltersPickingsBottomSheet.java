/*
 * Bottom sheet in which the user ticks Applicant entries in a list and sends the ticked ones back
 * to the hosting screen. When the view is created, the sheet opens fully expanded and the given
 * list is sorted by name in place. The list is then bound to a ListView, and the applicants
 * already used as filters are ticked again. The filter button maps the checked positions back to
 * applicants and passes them to the host through FilterPickingsClickListener. With nothing ticked,
 * it only shows a toast and the sheet stays open.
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
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.Applicant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FiltersPickingsBottomSheet extends BottomSheetDialogFragment {
    /**
     * The host, which is cast to FilterPickingsClickListener when the filter button is pressed, so
     * it must implement that interface.
     */
    private final Context context;
    /**
     * Sorted in place in onViewCreated, which also changes the order of the caller's list.
     */
    private final List<Applicant> items;
    /**
     * Matched against items with indexOf, so by equals, to restore their ticks.
     */
    private final List<Applicant> currentsFilters;

    public FiltersPickingsBottomSheet(Context context, List<Applicant> items, List<Applicant> currentsFilters) {
        this.context = context;
        this.items = items;
        this.currentsFilters = currentsFilters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_pickings_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // When a behavior is attached, the sheet opens fully expanded and goes straight to hidden
        // when dragged down, skipping the collapsed state.
        if (behavior != null) {
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setSkipCollapsed(true);
        }

        // Comparator.comparing needs API 24. Older devices use a hand-written comparator whose
        // StringUtils.compare orders a null name before any other name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(items, Comparator.comparing(Applicant::getName));
        } else {
            Collections.sort(items, (o1, o2) -> {
                // A null applicant is placed before a non-null one.
                if ((o1 == null || o2 == null)) {
                    return o1 != null ? 1 : -1;
                }

                return StringUtils.compare(o1.getName(), o2.getName());
            });
        }

        // Sorting must finish before this adapter is built, so that list positions, ticks and
        // items.get all refer to the same order.
        ArrayAdapter<Applicant> sortsAdapter = new ArrayAdapter<>(getContext(), R.layout.item_simple_list, R.id.item, items);
        ListView sorts = view.findViewById(R.id.filters);

        sorts.setAdapter(sortsAdapter);
        // rechecker les filtres déjà cochés
        if (currentsFilters != null && !currentsFilters.isEmpty()) {
            for (Applicant currentFilter : currentsFilters) {
                // A filter missing from items gives -1 and is skipped, so no wrong row gets
                // ticked.
                int pos = items.indexOf(currentFilter);
                if (pos != -1) {
                    sorts.setItemChecked(pos, true);
                }
            }
        }

        final Button clear = view.findViewById(R.id.init);
        clear.setOnClickListener(v -> {
            // clearChoices drops every tick, and notifyDataSetChanged redraws the rows so the
            // cleared state is shown.
            sorts.clearChoices();
            sortsAdapter.notifyDataSetChanged();
        });

        final ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        final Button sort = view.findViewById(R.id.filter_pickings);
        sort.setOnClickListener(v -> {
            List<Applicant> selected = new ArrayList<>();
            // The array may also hold positions that were unticked, with a false value, so each
            // entry's value is tested and not just its key. For example, if the user ticks rows 0
            // and 2 and then unticks 0, only items.get(2) is selected. Keys come in ascending
            // order, so the selection follows the sorted list.
            SparseBooleanArray checked = sorts.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    selected.add(items.get(checked.keyAt(i)));
                }
            }
            // The host is only called, and the sheet only closed, when at least one applicant is
            // ticked.
            if (!selected.isEmpty()) {
                ((FilterPickingsClickListener) context).onItemClick(selected);
                dismiss();
            } else {
                Toast.makeText(getContext(), "Vous devez choisir une zone g\u00e9ogrphique pour filtrer !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the host context to receive the ticked applicants, in sorted list order.
     */
    public interface FilterPickingsClickListener {
        void onItemClick(List<Applicant> filters);
    }
}
