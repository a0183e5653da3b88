/*
 * Shows the serial number, batch and expiry date from one datamatrix scan in a recycled list row.
 * Each missing value is replaced by the shared "unknown" text in italics.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetailDatamatrixViewHolder extends RecyclerView.ViewHolder {
    private final TextView numSerie;
    private final TextView lot;
    private final TextView peremption;

    public DetailDatamatrixViewHolder(View itemView) {
        super(itemView);

        numSerie = itemView.findViewById(R.id.numSerie);
        lot = itemView.findViewById(R.id.lot);
        peremption = itemView.findViewById(R.id.peremption);
    }

    public void bind(DatamatrixContainer data) {
        // The typeface is set in both branches because the holder is reused for other rows; an
        // italic style left by an earlier missing value would otherwise stay on a known one.
        if(data.getSerial() == null) {
            numSerie.setText(R.string.InfoPrix_inconnu);
            numSerie.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else {
            numSerie.setText(data.getSerial());
            numSerie.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if(data.getLot() == null) {
            lot.setText(R.string.InfoPrix_inconnu);
            lot.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else {
            lot.setText(data.getLot());
            lot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if(data.getDlc() == null) {
            peremption.setText(R.string.InfoPrix_inconnu);
            peremption.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else {
            // The expiry date is shown in day/month/year form with French locale rules.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
            String date = dateFormat.format(data.getDlc());
            peremption.setText(date);
            peremption.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
