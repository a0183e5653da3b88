/*
 * Binds one missing-product record to a row with its designation, its code and a single line that
 * combines the expected and missing quantities.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.ProductMissing;

public class ProductMissingViewHolder extends RecyclerView.ViewHolder {

    private final TextView designation;
    private final TextView code;
    private final TextView attenduManquant;

    public ProductMissingViewHolder(@NonNull final View itemView) {
        super(itemView);

        this.designation = itemView.findViewById(R.id.designation_forget);
        this.code = itemView.findViewById(R.id.code_forget);
        this.attenduManquant = itemView.findViewById(R.id.product_forget);
    }

    public void bind(final ProductMissing pMissing) {
        this.designation.setText(pMissing.getDesignation());
        this.code.setText(pMissing.getCode());
        // Both quantities go into one string resource, expected first and missing second, so the
        // resource's placeholders must keep that order.
        this.attenduManquant.setText(this.itemView.getResources()
                .getString(R.string.packing_internet_product_missing_expected,
                        pMissing.getExpected(), pMissing.getMissing()));
    }
}
