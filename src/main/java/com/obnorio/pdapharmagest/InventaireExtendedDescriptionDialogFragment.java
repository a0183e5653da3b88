/*
 * Shows a product's extended description in a small dialog placed at given screen coordinates.
 * newInstance puts the product and an {x, y} array into the arguments. onCreateView anchors the
 * window to the top-left corner without dimming the screen, applies those coordinates as offsets
 * and fills in the text.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obnorio.pdapharmagest.entities.Inventaire;

public class InventaireExtendedDescriptionDialogFragment extends DialogFragment {

    private TextView mExtendedProductNameTextView;

    public static InventaireExtendedDescriptionDialogFragment newInstance(Inventaire product, int[] viewLocation) {
        InventaireExtendedDescriptionDialogFragment fragment = new InventaireExtendedDescriptionDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("EXTRA_PRODUCT", product);
        // The array is read as x at index 0 and y at index 1, so it needs at least two entries.
        arguments.putIntArray("EXTRA_COORDINATES", viewLocation);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        // With top-left gravity, the layout x and y act as offsets from the screen's top-left
        // corner. For example, {120, 340} puts the dialog 120 px right and 340 px down.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // The screen behind the popup stays undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View rootView = inflater.inflate(R.layout.fragment_dialog_product_extended_description, container, false);

        mExtendedProductNameTextView = (TextView) rootView.findViewById(R.id.product_extended_description_text_view);

        Bundle arguments = getArguments();
        // Without arguments, the dialog keeps its default position and shows an empty description.
        if (arguments != null) {
            Inventaire product = arguments.getParcelable("EXTRA_PRODUCT");
            int[] viewLocation = arguments.getIntArray("EXTRA_COORDINATES");

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = viewLocation[0];
            layoutParams.y = viewLocation[1];
            window.setAttributes(layoutParams);

            mExtendedProductNameTextView.setText(product.getExtendedDescription());
        }

        return rootView;
    }
}
