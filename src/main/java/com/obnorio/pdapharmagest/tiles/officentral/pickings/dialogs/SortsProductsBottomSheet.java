/*
 * Bottom sheet for choosing the product sort key and direction. Only the sorts passed in are
 * offered: radio buttons for the others are hidden, looked up by a tag equal to their ordinal. The
 * initial sort and direction preset the radio group and switch. The sort button maps the checked
 * button's tag back to a ProductsSort and sends it with the switch state to the host, then closes
 * the sheet.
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
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ProductsRequestsAdapter;

import java.util.Arrays;
import java.util.List;

public class SortsProductsBottomSheet extends BottomSheetDialogFragment {
    private final Context context;
    private final ProductsRequestsAdapter.ProductsSort initialSort;
    private final boolean initialAscending;
    /**
     * The sorts the host allows. Radio buttons for every other constant are hidden.
     */
    private final List<ProductsRequestsAdapter.ProductsSort> sorts;

    public SortsProductsBottomSheet(Context context, ProductsRequestsAdapter.ProductsSort initialSort, boolean initialAscending, ProductsRequestsAdapter.ProductsSort[] sorts) {
        this.context = context;
        this.initialSort = initialSort;
        this.initialAscending = initialAscending;
        // Arrays.asList wraps the caller's array without copying it, so later writes to that array
        // show through here.
        this.sorts = Arrays.asList(sorts);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_officentral_products_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // masquer les tags non autorisés
        for (ProductsRequestsAdapter.ProductsSort s : ProductsRequestsAdapter.ProductsSort.values()) {
            if (!sorts.contains(s)) {
                // The view is found by a tag equal to the ordinal as a string; for example, the
                // third constant uses tag "2". A sort with no view carrying that tag is skipped.
                View v = view.findViewWithTag(String.valueOf(s.ordinal()));
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }

        RadioGroup radioGroup = view.findViewById(R.id.sorts);
        // The three named sorts preselect their own button, and every other constant preselects
        // the none button.
        switch (initialSort) {
            case PRODUCT_CODE:
                radioGroup.check(R.id.products_codes);
                break;
            case PRODUCT_NAME:
                radioGroup.check(R.id.products_names);
                break;
            case GEOGRAPHICAL_AREA:
                radioGroup.check(R.id.geographicals_areas);
                break;
            default:
                radioGroup.check(R.id.none);
                break;
        }

        // Preset from the constructor's direction. Its state is read only when sort is pressed.
        SwitchMaterial ascending = view.findViewById(R.id.ascending);
        ascending.setChecked(initialAscending);

        final ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        final Button sort = view.findViewById(R.id.sort_products);
        sort.setOnClickListener(v -> {
            // If no button is checked, the id is -1, p is null and nothing is sent, but the sheet
            // still closes.
            RadioButton p = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            if (p != null) {
                // The tag must be the sort's ordinal as a decimal string. For example, tag "2"
                // maps to values()[2], which is the same tag used above to hide buttons.
                ProductsRequestsAdapter.ProductsSort s = ProductsRequestsAdapter.ProductsSort.values()[Integer.parseInt(p.getTag().toString())];
                ((SortsProductsClickListener) context).onItemClick(s, ascending.isChecked());
            }

            dismiss();
        });
    }

    /**
     * Implemented by the host context to receive the chosen sort and whether it is ascending.
     */
    public interface SortsProductsClickListener {
        void onItemClick(ProductsRequestsAdapter.ProductsSort sort, boolean ascending);
    }
}
