/*
 * Shows an order number in parentheses in a transmission preview list, so order 1234 reads
 * "(1234)".
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Order;

public class OrderReceiptPreviewHistoOrderViewHolder extends RecyclerView.ViewHolder {

    private TextView orderNum;

    public OrderReceiptPreviewHistoOrderViewHolder(View itemView) {
        super(itemView);

        orderNum = itemView.findViewById(R.id.order_num);

    }

    public void bind(Order order) {
        // Concatenation turns the int into text, which avoids setText's resource-id overload.
        orderNum.setText("(" + order.getNumOrder() + ")");
    }
}
