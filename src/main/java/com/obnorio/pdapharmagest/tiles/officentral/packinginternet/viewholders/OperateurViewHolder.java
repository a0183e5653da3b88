/*
 * Fills a lot row with its label, request date, request hour and order count, formatting the date
 * and hour through Format.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Lot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.utils.Format;

public class OperateurViewHolder extends RecyclerView.ViewHolder {

    private final TextView mOperateur;
    private final TextView mRequestDate;
    private final TextView mRequestHour;
    private final TextView mQuantity;

    public OperateurViewHolder(@NonNull View itemView) {
        super(itemView);

        this.mOperateur = itemView.findViewById(R.id.item);
        this.mRequestDate = itemView.findViewById(R.id.date_request);
        this.mRequestHour = itemView.findViewById(R.id.hour_request);
        this.mQuantity = itemView.findViewById(R.id.cmd_count);
    }

    public void bind(final Lot pLot) {
        // A null lot leaves every field with whatever text the recycled row held before.
        if (pLot != null) {
            this.mOperateur.setText(pLot.getLibelleLot());
            this.mRequestDate.setText(Format.formatDate(pLot.getDateLot()));

            // A missing hour is set to empty text instead of being parsed, which also clears an
            // hour left by a previous lot bound to this recycled row.
            if (pLot.getHeure_Lot() == null) {
                this.mRequestHour.setText("");
            } else {
                this.mRequestHour.setText(Format.formatHour(pLot.getHeure_Lot()));
            }

            // The order count goes into a string resource rather than being shown as a bare
            // number.
            this.mQuantity.setText(this.itemView.getResources().getString(R.string.packing_internet_nb_order_lot, pLot.getNbCmd()));
        }
    }
}
