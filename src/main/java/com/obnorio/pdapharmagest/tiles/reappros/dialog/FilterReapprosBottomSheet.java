/*
 * Builds a bottom sheet with three filter widgets: origin depot, destination depot and creating
 * operator code. Each widget lists the distinct, sorted values found in the given reappros, with a
 * preselection taken from the saved model when one is supplied. The widgets are stored in a map
 * keyed by filter type. They are added to the layout in the order from
 * ReapprosFiltersModel.getOrderedFilters(), and the reset and apply buttons reuse the same map.
 * Apply wraps the live widgets in a new ReapprosFiltersModel, hands it to the listener and
 * dismisses; close only dismisses.
 */
package com.obnorio.pdapharmagest.tiles.reappros.dialog;

import static com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel.ReapprosFiltersTypes.DEPOTS_DESTINATION;
import static com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel.ReapprosFiltersTypes.DEPOTS_ORIGINE;
import static com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel.ReapprosFiltersTypes.OPERATEURS_CREATION;
import static java.util.Objects.nonNull;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetReapprosFilterBinding;
import com.obnorio.pdapharmagest.tiles.reappros.component.ReapprosFilter;
import com.obnorio.pdapharmagest.tiles.reappros.dialog.listener.OnFilterReapprosBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.reappros.object.OperateurReappro;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;
import com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel;
import com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel.ReapprosFiltersTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FilterReapprosBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetReapprosFilterBinding> {
    private final OnFilterReapprosBottomSheetListener listener;
    private final List<Reappro> reappros;
    /**
     * Shared by setupUI and the button handlers; it is filled only in setupUI, so a lookup made
     * before that finds nothing.
     */
    private final Map<ReapprosFiltersTypes, ReapprosFilter> filters = new HashMap<>();
    /**
     * May be null, in which case every widget receives null as its preselection.
     */
    private final ReapprosFiltersModel savedState;

    public FilterReapprosBottomSheet(List<Reappro> reappros, ReapprosFiltersModel savedState, OnFilterReapprosBottomSheetListener listener) {
        this.reappros = reappros;
        this.savedState = savedState;
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_reappros_filter;
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupUI(View view) {
        // Values go through a set to drop duplicates and are then sorted naturally, so origins
        // "B", "A", "B" give the list ["A", "B"]; natural sorting needs every value to be
        // non-null.
        ReapprosFilter reapprosFilterOrigin = new ReapprosFilter(
                getContext(),
                R.string.resupply_filter_origin,
                reappros.stream()
                        .map(Reappro::getDepotOrigine)
                        .collect(Collectors.toSet())
                        .stream()
                        .sorted()
                        .collect(Collectors.toList()),
                nonNull(this.savedState) ? this.savedState.getDepotsOrigine() : null);

        this.filters.put(DEPOTS_ORIGINE, reapprosFilterOrigin);

        ReapprosFilter reapprosFilterDestination = new ReapprosFilter(
                getContext(),
                R.string.resupply_filter_destination,
                reappros.stream()
                        .map(Reappro::getDepotDestination)
                        .collect(Collectors.toSet())
                        .stream()
                        .sorted()
                        .collect(Collectors.toList()),
                nonNull(this.savedState) ? this.savedState.getDepotsDestination() : null);

        this.filters.put(DEPOTS_DESTINATION, reapprosFilterDestination);

        // Reads through getOperateurCreation and then getCodeOperateur, so every reappro needs a
        // creating operator for this chain to succeed.
        ReapprosFilter reapprosFilterOperator = new ReapprosFilter(
                getContext(),
                R.string.resupply_filter_operator,
                reappros.stream()
                        .map(Reappro::getOperateurCreation)
                        .map(OperateurReappro::getCodeOperateur)
                        .collect(Collectors.toSet())
                        .stream()
                        .sorted()
                        .collect(Collectors.toList()),
                nonNull(this.savedState) ? this.savedState.getOperateursCreation() : null);

        this.filters.put(OPERATEURS_CREATION, reapprosFilterOperator);

        LinearLayout grid = view.findViewById(R.id.reappros_filters_layout);
        // HashMap iteration order is not defined, so the on-screen order comes from
        // getOrderedFilters and not from the map.
        ReapprosFiltersModel.getOrderedFilters()
                .forEach(it -> grid.addView(this.filters.get(it)));

        /*
          Large enough to NOT be cut off when expanded
         */
        LinearLayout container = view.findViewById(R.id.reappros_filters_container);
        // Uses the full display height in pixels, so the content is at least one screen tall when
        // the sheet is expanded.
        container.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        // The cast requires the base class to create a BottomSheetDialog.
        BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // With dragging off, the sheet cannot be swiped away from the expanded state set just
        // above, so the buttons become the way out.
        behavior.setDraggable(false);

        // Resets every widget in the map, so a new filter type is covered as soon as it is added
        // to the map.
        binding.reapprosFiltersBtnReinitialize.setOnClickListener(v -> filters.values()
                .forEach(ReapprosFilter::reset));

        binding.reapprosFiltersBtnClose.setOnClickListener(v -> dismiss());
        // The model is built from the widgets' state at click time, and the listener runs before
        // the sheet is dismissed.
        binding.reapprosFiltersBtnApply.setOnClickListener(v -> {
            this.listener.onFilter(new ReapprosFiltersModel(this.filters));
            dismiss();
        });
    }
}
