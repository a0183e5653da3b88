/*
 * Displays a list of Order entries in a RecyclerView, one item_order_receipt_preview_histo_order
 * row each, with OrderReceiptPreviewHistoOrderViewHolder.bind filling the row and no click
 * handling. The adapter keeps the caller's list itself rather than a copy, so getItemCount reads
 * the current size on every call.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Order;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.OrderReceiptPreviewHistoOrderViewHolder;

import java.util.List;

public class OrderReceiptPreviewHistoOrderAdapter extends RecyclerView.Adapter<OrderReceiptPreviewHistoOrderViewHolder> {

    private List<Order> orderList;
    private Context context;

    public OrderReceiptPreviewHistoOrderAdapter(Context context, List<Order> orderList) {
        this.orderList = orderList;
        this.context = context;
    }

    @Override
    public OrderReceiptPreviewHistoOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_order_receipt_preview_histo_order, parent, false);
        return new OrderReceiptPreviewHistoOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderReceiptPreviewHistoOrderViewHolder holder, int position) {

        // As in the other history adapters, the index comes from the holder's absolute adapter
        // position instead of the position parameter.
        final int pos = holder.getAbsoluteAdapterPosition();

        holder.bind(orderList.get(pos));

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
