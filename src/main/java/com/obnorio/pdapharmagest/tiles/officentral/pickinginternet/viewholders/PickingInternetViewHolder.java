/*
 * Shows one wave line from ListWaves: its selection state, label, request date and hour, and
 * product count. bind formats the date as day/month/year and normalises the hour string to HH:mm.
 * It leaves the row untouched when given null.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.ListWaves;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PickingInternetViewHolder extends RecyclerView.ViewHolder {

    private final CheckBox mSelected;
    private final TextView mApplicant;
    private final TextView mRequestDate;
    private final TextView mRequestHour;
    private final TextView mQuantity;

    public PickingInternetViewHolder(View itemView) {
        super(itemView);

        mSelected = itemView.findViewById(R.id.selected);
        mApplicant = itemView.findViewById(R.id.item);
        mRequestDate = itemView.findViewById(R.id.date_request);
        mRequestHour = itemView.findViewById(R.id.hour_request);
        mQuantity = itemView.findViewById(R.id.products_count);
    }

    public void bind(ListWaves.Line current) {
        // A null line returns early, so the views keep whatever they showed before.
        if (current == null) {
            return;
        }
        // Both formatters use the device's default locale and are created fresh on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.getDefault());
        mSelected.setChecked(current.isSelected());
        mApplicant.setText(current.getLibelle());
        mRequestDate.setText(sdf.format(current.getDate()));
        // A missing hour clears the field so a recycled row shows no old value.
        if (current.getHour() == null) {
            mRequestHour.setText("");
        } else {
            // The hour string is parsed and reformatted as HH:mm, so "9:05" is shown as "09:05".
            // On a parse failure the error is logged and the hour string is shown as received.
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(hours.parse(current.getHour()));
                mRequestHour.setText(hours.format(c.getTime()));
            } catch (ParseException e) {
                Log.e(PickingInternetViewHolder.this.getClass().getSimpleName(), "bind: ", e);
                mRequestHour.setText(current.getHour());
            }
        }
        // The product count is placed into a formatted string resource, not shown as a bare
        // number.
        mQuantity.setText(itemView.getResources().getString(R.string.pickings_internet_nb_product_wave, current.getNbProducts()));
    }
}
