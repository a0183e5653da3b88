/*
 * Binds a Lot to a list row: label, date formatted as dd/MM/yyyy, hour formatted as HH:mm and a
 * formatted order count. It uses Format for the date and hour.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;
import com.obnorio.pdapharmagest.tiles.packingInternet.utils.Format;

public class OperateurViewHolder extends RecyclerView.ViewHolder {
    private final TextView mOperateur;
    private final TextView mRequestDate;
    private final TextView mRequestHour;
    private final TextView mQuantity;

    public OperateurViewHolder(View itemView) {
        super(itemView);
        mOperateur = itemView.findViewById(R.id.item);
        mRequestDate = itemView.findViewById(R.id.date_request);
        mRequestHour = itemView.findViewById(R.id.hour_request);
        mQuantity = itemView.findViewById(R.id.cmd_count);
    }

    public void bind(Lot lot) {
        // A null lot leaves every field unchanged, so a reused row keeps the text of the item it
        // last showed.
        if (lot != null) {
            Format format = new Format();
            mOperateur.setText(lot.getLibelleLot());
            mRequestDate.setText(format.formatDate(lot.getDateLot()));
            // Clears the hour when none is given, so a reused row does not keep an earlier lot's
            // hour.
            if(lot.getHeure_Lot() == null) {
                mRequestHour.setText("");
            } else {
                mRequestHour.setText(format.formatHour(lot.getHeure_Lot()));
            }
            // The order count is passed as the format argument of the string resource.
            mQuantity.setText(itemView.getResources().getString(R.string.packing_internet_nb_order_lot, lot.getNbCmd()));
        }
    }
}
