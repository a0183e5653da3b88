/*
 * Shows the moment of one past transmission as day/month/year hour:minute in a history list row.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;

import java.text.SimpleDateFormat;

public class OrderReceiptHistoViewHolder extends RecyclerView.ViewHolder {

    private TextView date;

    public OrderReceiptHistoViewHolder(View itemView) {
        super(itemView);

        date = itemView.findViewById(R.id.date_transmission);
    }

    public void bind(Transmission transmission) {
        // The pattern is applied in the device default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        date.setText(format.format(transmission.getDateTransmission()));
    }
}
