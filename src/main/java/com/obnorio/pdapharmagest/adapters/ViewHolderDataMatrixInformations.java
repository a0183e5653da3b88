/*
 * Holds the three text views of one DataMatrix list row and fills them from a CodeDatamatrix: the
 * serial number, the batch number, and the expiry date formatted as day/month/year. The date
 * formatter is built once per holder in the constructor, so bind can run again each time the list
 * reuses the row.
 */
package com.obnorio.pdapharmagest.adapters;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;

public class ViewHolderDataMatrixInformations extends RecyclerView.ViewHolder {

    private final DateFormat mDateFormatter;
    private final TextView mDataMatrixSerialNumber;
    private final TextView mDataMatrixBatchNumber;
    private final TextView mDataMatrixPeremptionDate;


    public ViewHolderDataMatrixInformations(Context context, View itemView) {
        super(itemView);

        // Android N added a list of locales, and its first entry is the preferred one; older
        // versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", context.getResources().getConfiguration().getLocales().get(0));
        } else {
            mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", context.getResources().getConfiguration().locale);
        }

        mDataMatrixSerialNumber = itemView.findViewById(R.id.data_matrix_serial_number);
        mDataMatrixBatchNumber = itemView.findViewById(R.id.data_matrix_batch_number);
        mDataMatrixPeremptionDate = itemView.findViewById(R.id.data_matrix_peremption_date);

    }


    public void bind(CodeDatamatrix product) {

        // defaultIfEmpty turns a null serial or batch number into an empty string, so a reused row
        // never keeps the previous item's text.
        mDataMatrixSerialNumber.setText(StringUtils.defaultIfEmpty(product.getNumeroSerie(), ""));
        mDataMatrixBatchNumber.setText(StringUtils.defaultIfEmpty(product.getNumeroLot(), ""));
        // The date is cleared when absent for the same reason: the view may still show the date of
        // the item it displayed before.
        if (product.getDatePeremption() != null) {
            mDataMatrixPeremptionDate.setText(mDateFormatter.format(product.getDatePeremption()));
        } else {
            mDataMatrixPeremptionDate.setText("");
        }

    }
}
