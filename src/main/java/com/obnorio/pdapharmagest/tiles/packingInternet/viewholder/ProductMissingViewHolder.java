/*
 * Binds a ProductMissing to a list row. The designation and code go into their own fields, and the
 * expected and missing counts go into one formatted line.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.ProductMissing;

public class ProductMissingViewHolder extends RecyclerView.ViewHolder {
    private final TextView designation;
    private final TextView code;
    private final TextView attenduManquant;

    public ProductMissingViewHolder(View itemView) {
        super(itemView);
        designation = itemView.findViewById(R.id.designation_forget);
        code = itemView.findViewById(R.id.code_forget);
        attenduManquant = itemView.findViewById(R.id.product_forget);
    }

    public void bind(ProductMissing productMissing) {
        designation.setText(productMissing.getDesignation());
        code.setText(productMissing.getCode());
        // The resource gets the expected count and then the missing count as format arguments, so
        // the string must take them in that order.
        attenduManquant.setText(itemView.getResources()
                .getString(R.string.packing_internet_product_missing_expected, productMissing.getExpected(), productMissing.getMissing()));
    }
}
