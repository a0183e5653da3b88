/*
 * Shows a product's extended description in a small undimmed dialog placed at given screen
 * coordinates. newInstance stores the product and coordinates as fragment arguments, and
 * onCreateView reads them back to position the window and fill the text.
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

import androidx.fragment.app.DialogFragment;

import com.obnorio.pdapharmagest.entities.Produit;

public class ProductExtendedDescriptionDialogFragment extends DialogFragment {

    private static String EXTRA_PRODUCT = "EXTRA_PRODUCT";
    private static String EXTRA_COORDINATES = "EXTRA_COORDINATES";
    private TextView mExtendedProductNameTextView;

    /**
     * The product is stored as a Parcelable under EXTRA_PRODUCT, and coordinates needs at least
     * two entries, x then y, since onCreateView reads indices 0 and 1.
     */
    public static ProductExtendedDescriptionDialogFragment newInstance(Produit product, int[] coordinates) {
        ProductExtendedDescriptionDialogFragment fragment = new ProductExtendedDescriptionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PRODUCT, product);
        args.putIntArray(EXTRA_COORDINATES, coordinates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // With top-left gravity, the window's x and y set below act as offsets from the top-left
        // corner, and clearing FLAG_DIM_BEHIND leaves the content behind the dialog undimmed.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        View rootView = inflater.inflate(
                R.layout.fragment_dialog_product_extended_description, container, false);
        mExtendedProductNameTextView = (TextView) rootView.findViewById(R.id.product_extended_description_text_view);

        Bundle bundle = getArguments();
        // Arguments are set through newInstance; without them the text stays empty and the window
        // gets no offset.
        if (bundle != null) {
            Produit extendedDescrptionProduct = bundle.getParcelable(EXTRA_PRODUCT);
            int[] viewCoordinates = bundle.getIntArray(EXTRA_COORDINATES);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.x = viewCoordinates[0];
            wlp.y = viewCoordinates[1];
            window.setAttributes(wlp);
            mExtendedProductNameTextView.setText(extendedDescrptionProduct.getExtendedDescription());
        }
        return rootView;
    }
}
