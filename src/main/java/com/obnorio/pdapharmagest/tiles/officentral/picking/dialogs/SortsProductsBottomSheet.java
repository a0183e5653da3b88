/*
 * Shows a bottom sheet for choosing a product sort and its direction, preset from the constructor
 * values. A nullable Boolean controls the geographical area option in three ways: null hides it,
 * true shows it enabled, and false shows it disabled with a tooltip balloon below it. The sort
 * button maps the checked radio button's tag to a ProductsSort and reports it with the ascending
 * switch, then dismisses; close dismisses without a callback.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnSortProductsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductsSort;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

public class SortsProductsBottomSheet extends BottomSheetDialogFragment {
    private final OnSortProductsRequestsClickListener mListener;
    private final ProductsSort mInitialSort;
    private final boolean mInitialAscending;
    /**
     * Three-state flag: null hides the geographical area option, TRUE enables it, FALSE shows it
     * disabled with a hint.
     */
    private final Boolean mShowGeographicalAreasSort;

    public SortsProductsBottomSheet(ProductsSort initialSort, boolean initialAscending, Boolean showGeographicalAreasSort, OnSortProductsRequestsClickListener listener) {
        mListener = listener;
        mInitialSort = initialSort;
        mInitialAscending = initialAscending;
        mShowGeographicalAreasSort = showGeographicalAreasSort;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_products_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RadioButton geographicalAreaButton = view.findViewById(R.id.geographicals_areas);
        if (mShowGeographicalAreasSort == null) {
            geographicalAreaButton.setVisibility(View.GONE);
        } else {
            geographicalAreaButton.setVisibility(View.VISIBLE);
            // Unboxed only after the null check above, so it yields true or false.
            geographicalAreaButton.setEnabled(mShowGeographicalAreasSort);

            if (Boolean.FALSE.equals(mShowGeographicalAreasSort)) {
                // The balloon spans the full width, closes itself after 3000 ms and is tied to
                // this fragment's lifecycle.
                Balloon balloon = new Balloon.Builder(requireContext())
                        .setWidthRatio(1.0f)
                        .setHeight(Integer.MIN_VALUE)
                        .setText(getString(R.string.officentral_products_requests_geographical_areas_sort_hint))
                        .setTextColorResource(android.R.color.white)
                        .setTextSize(15f)
                        .setIconDrawableResource(android.R.drawable.ic_dialog_info)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setArrowSize(10)
                        .setArrowPosition(0.5f)
                        .setPadding(12)
                        .setCornerRadius(8f)
                        .setBackgroundColorResource(R.color.colorPickingPrimaryDark)
                        .setBalloonAnimation(BalloonAnimation.ELASTIC)
                        .setLifecycleOwner(this)
                        .setAutoDismissDuration(3000L)
                        .build();

                // Posting, even with no delay, runs the show after onViewCreated returns, when the
                // anchor button is attached to the window that the popup aligns to.
                new Handler(Looper.getMainLooper()).postDelayed(() -> balloon.showAlignBottom(geographicalAreaButton), 0);
            }
        }

        final RadioGroup sorts = view.findViewById(R.id.sorts);

        // A null mInitialSort makes this switch throw NullPointerException; any value not listed
        // leaves no option checked, so pressing sort then reports nothing.
        switch (mInitialSort) {
            case PRODUCT_CODE:
                sorts.check(R.id.products_codes);
                break;
            case PRODUCT_NAME:
                sorts.check(R.id.products_names);
                break;
            case GEOGRAPHICAL_AREA:
                // This checks the geographical area option even when it is hidden or disabled, so
                // the sort button can still report it.
                sorts.check(R.id.geographicals_areas);
                break;
            default:
                sorts.clearCheck();
        }

        final SwitchMaterial ascending = view.findViewById(R.id.ascending);
        // Same label toggle as the pickings sort sheet, installed before setChecked so the initial
        // state can pass through it.
        ascending.setOnCheckedChangeListener((buttonView, isChecked) -> ascending.setText(isChecked ? R.string.officentral_pickings_requests_sort_ascending : R.string.officentral_pickings_request_sort_descending));
        ascending.setChecked(mInitialAscending);

        ImageButton closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> dismiss());

        Button sortButton = view.findViewById(R.id.sort_products);
        sortButton.setOnClickListener(v -> {
            // An unchecked group gives -1, for which the lookup returns null and only the dismiss
            // runs.
            RadioButton radioButton = sorts.findViewById(sorts.getCheckedRadioButtonId());

            // The tag must parse as an int inside ProductsSort.values(), else parseInt or the
            // array index throws.
            if (radioButton != null) {
                // The radio button's tag holds the ordinal of its sort
                mListener.onSortProductsRequestsClick(ProductsSort.values()[Integer.parseInt(radioButton.getTag().toString())], ascending.isChecked());
            }

            // Dismisses in every case, reported or not.
            dismiss();
        });
    }
}
