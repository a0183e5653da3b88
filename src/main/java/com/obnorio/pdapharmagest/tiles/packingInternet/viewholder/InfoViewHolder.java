/*
 * Binds an Info to a list row: designation, code and the numerator/denominator pair. It also shows
 * an expected-quantity error only when the denominator differs from the expected value.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.Info;

public class InfoViewHolder extends RecyclerView.ViewHolder {
    private final TextView designation;
    private final TextView code;
    private final TextView number;
    private final TextView error;

    public InfoViewHolder(View itemView) {
        super(itemView);
        designation = itemView.findViewById(R.id.info_designation);
        code = itemView.findViewById(R.id.info_code);
        number = itemView.findViewById(R.id.info_number);
        error = itemView.findViewById(R.id.info_error);
    }

    public void bind(Info info) {
        designation.setText(info.getDesignation());
        code.setText(info.getCode());
        number.setText(info.getNumerateur() + " / " + info.getDenominateur());
        // For example, 3 / 5 with attendu 6 shows the message with 6. The else branch is needed
        // because rows are reused, and an error shown for an earlier item would otherwise stay
        // visible. INVISIBLE keeps the space, so row heights do not change.
        if(info.getDenominateur() != info.getAttendu()) {
            error.setText(itemView.getResources().getString(R.string.packing_internet_product_expected, info.getAttendu()));
            error.setVisibility(View.VISIBLE);
        }
        else {
            error.setVisibility(View.INVISIBLE);
        }
    }
}
