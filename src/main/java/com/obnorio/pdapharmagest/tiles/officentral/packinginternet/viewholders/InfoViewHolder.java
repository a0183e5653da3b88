/*
 * Binds one Info record to a row showing its designation, its code and a numerator / denominator
 * count, with an error line that appears when the denominator differs from the expected value.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.Info;

public class InfoViewHolder extends RecyclerView.ViewHolder {

    private final TextView designation;
    private final TextView code;
    private final TextView number;
    private final TextView error;

    public InfoViewHolder(@NonNull View itemView) {
        super(itemView);

        this.designation = itemView.findViewById(R.id.info_designation);
        this.code = itemView.findViewById(R.id.info_code);
        this.number = itemView.findViewById(R.id.info_number);
        this.error = itemView.findViewById(R.id.info_error);
    }

    public void bind(final Info pInfo) {
        this.designation.setText(pInfo.getDesignation());
        this.code.setText(pInfo.getCode());
        // Shows the two counts separated by a slash, so 3 and 5 give "3 / 5".
        this.number.setText(pInfo.getNumerateur() + " / " + pInfo.getDenominateur());

        // A mismatch fills the error line from a string resource with the expected value;
        // INVISIBLE rather than GONE keeps the row the same height whether or not the error shows.
        if (pInfo.getDenominateur() != pInfo.getAttendu()) {
            this.error.setText(this.itemView.getResources().getString(R.string.packing_internet_product_expected, pInfo.getAttendu()));

            this.error.setVisibility(View.VISIBLE);
        } else {
            this.error.setVisibility(View.INVISIBLE);
        }
    }
}
