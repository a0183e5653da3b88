/*
 * Screen bound to the barcode layout whose search button opens the product search destination. It
 * loads no data, and pressing back closes its host activity.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.view.View;

import com.obnorio.pdapharmagest.ABaseFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralBarcodeBinding;

public class OfficentralBarcodeFragment extends ABaseFragment<FragmentOfficentralBarcodeBinding> {
    public static OfficentralBarcodeFragment newInstance() {
        return new OfficentralBarcodeFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_officentral_barcode;
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void setupUI(View view) {
        super.setupUI(view);

        // Navigates by destination id directly, so no productCode or destination argument is
        // passed along.
        binding.search.setOnClickListener(v -> navController.navigate(R.id.productSearchFragment));
    }

    @Override
    public boolean onBackPressed() {
        // Finishing the activity leaves the whole flow instead of popping back within it; when the
        // fragment is detached, the finish is skipped.
        if (getActivity() != null)
            getActivity().finish();
        return super.onBackPressed();
    }
}
