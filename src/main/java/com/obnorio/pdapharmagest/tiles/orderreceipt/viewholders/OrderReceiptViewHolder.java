/*
 * Binds one order receipt to a list row. The constructor looks up the checkbox and four text views
 * once, and bind copies the receipt's name, number, optional special-order code, date and
 * selection state into them each time the row is reused.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Optional;

public class OrderReceiptViewHolder extends RecyclerView.ViewHolder {
    private final CheckBox
            selected;

    private final TextView
            providerName,
            providerNum,
            specialOrder,
            date;

    public OrderReceiptViewHolder(@NonNull View itemView) {
        super(itemView);
        selected = itemView.findViewById(R.id.provider_selected);
        providerName = itemView.findViewById(R.id.provider_name);
        providerNum = itemView.findViewById(R.id.provider_num);
        specialOrder = itemView.findViewById(R.id.special_order);
        date = itemView.findViewById(R.id.provider_date);
    }

    public void bind(final @NonNull OrderReceipt orderReceipt) {
        // Stores the receipt as the row's tag, so code that holds only the view can read back
        // which receipt it shows.
        itemView.setTag(orderReceipt);
        providerName.setText(orderReceipt.getNameOrder());
        providerNum.setText(String.valueOf(orderReceipt.getNumOrder()));

        // A null code maps to null text, which clears the label so a recycled row doesn't keep an
        // earlier code.
        specialOrder.setText(Optional.ofNullable(orderReceipt.getSpecialOrderCode())
                .map(specialOrderCode -> itemView.getContext().getString(R.string.Commandes_special, specialOrderCode))
                .orElse(null));

        // Dates use day/month/year with 24-hour time in the device locale; a missing date sets
        // empty text so a recycled row shows none.
        if (orderReceipt.getDateOrder() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            date.setText(sdf.format(orderReceipt.getDateOrder()));
        } else {
            date.setText("");
        }
        selected.setChecked(orderReceipt.isSelected());
    }
}
