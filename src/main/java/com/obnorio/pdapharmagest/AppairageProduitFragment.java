/*
 * Fragment that shows one product's name, code and public price. newInstance places the product in
 * the arguments as a Parcelable, and onCreateView binds the three text views before reading the
 * product back and filling them.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

public class AppairageProduitFragment extends Fragment {

    private static final String ARG_PRODUCT = "product";
    private TextView mNomProduitTextView;
    private TextView mCodeProduitTextView;
    private TextView mPrixProduitTextView;
    private JsonProductInformation product;

    public AppairageProduitFragment () {
        // Required empty public constructor
    }

    /**
     * The product is kept in the fragment arguments, so an instance recreated through the empty
     * constructor (rotation, process restore) reads it back in initData.
     */
    public static AppairageProduitFragment newInstance(JsonProductInformation product) {
        AppairageProduitFragment fragment = new AppairageProduitFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View layout = inflater.inflate(R.layout.fragment_appairage_produit, container, false);
        setupUI(layout);
        initData();
        return layout;
    }

    private void setupUI(View layout) {
        mNomProduitTextView = layout.findViewById(R.id.nom_produit_text_view);
        mCodeProduitTextView = layout.findViewById(R.id.product_code_edit_text);
        mPrixProduitTextView = layout.findViewById(R.id.prix_produit_text_view);
    }

    private void initData() {
        // requireArguments throws if the fragment has no arguments, and a missing product would
        // fail on the next line, so instances must come from newInstance.
        product = requireArguments().getParcelable(ARG_PRODUCT);
        mNomProduitTextView.setText(product.getProductName());
        mCodeProduitTextView.setText(product.getProductCode());
        // A public price of 9.9 is shown as "9.90 " followed by the currency string, using the
        // default locale's decimal separator.
        mPrixProduitTextView.setText(String.format("%.2f " + getResources().getString(R.string.InfoPrix_euro), product.getPublicPrice()));
    }
}
