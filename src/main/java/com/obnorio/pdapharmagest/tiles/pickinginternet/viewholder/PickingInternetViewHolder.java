/*
 * Fills one row of a RecyclerView list with a ListWaves.Line: its selection state, label, request
 * date and hour, and a product count. The constructor looks up the row's views once. bind is then
 * called for each line shown, so one holder is reused across many lines.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.ListWaves;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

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

    /**
     * A null line leaves the row's views as they were, so a recycled holder keeps showing its
     * previous line's values.
     */
    public void bind(ListWaves.Line line) {
        if (line != null) {
            // New formatters are made on each call and use the device's default locale. The date
            // is written as day/month/year with two-digit day and month.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            DateFormat dfh = new SimpleDateFormat("HH:mm");
            mSelected.setChecked(line.isSelected());
            mApplicant.setText(line.getLibelle());

            mRequestDate.setText(df.format(line.getDate()));
            // A missing hour clears the field, which matters when the holder is reused for another
            // line.
            if (line.getHour() == null) {
                mRequestHour.setText("");
            } else {
                // Parsing and then formatting with the same HH:mm pattern rewrites the stored hour
                // in that form. If parsing fails, the stored hour is shown as it is.
                Calendar myCal = Calendar.getInstance();
                try {
                    myCal.setTime(dfh.parse(line.getHour()));
                    mRequestHour.setText(dfh.format(myCal.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    mRequestHour.setText(line.getHour());
                }
            }
            // The count goes through a string resource with a format argument, so its wording
            // comes from the app resources.
            mQuantity.setText(itemView.getResources().getString(R.string.pickings_internet_nb_product_wave, line.getNbProducts()));
        }
    }
}
