/*
 * Displays a list of Transmission records in a RecyclerView, one item_order_receipt_histo row
 * each, with OrderReceiptHistoViewHolder.bind filling the row. A tap on a row sends that row's
 * Transmission to the listener passed to the constructor. The adapter keeps the caller's list
 * itself rather than a copy, so the row count follows later changes to that list.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener.OnOrderReceiptHistoListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.OrderReceiptHistoViewHolder;

import java.util.List;

public class OrderReceiptHistoAdapter extends RecyclerView.Adapter<OrderReceiptHistoViewHolder> {

    private Context context;
    private List<Transmission> transmissionList;
    private OnOrderReceiptHistoListener listener;

    public OrderReceiptHistoAdapter(Context context, List<Transmission> transmissionList, OnOrderReceiptHistoListener listener) {
        this.context = context;
        this.transmissionList = transmissionList;
        this.listener = listener;
    }

    @Override
    public OrderReceiptHistoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_order_receipt_histo, parent, false);

        return new OrderReceiptHistoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderReceiptHistoViewHolder holder, int position) {

        // The row index comes from the holder's absolute adapter position, not from the position
        // argument.
        final int pos = holder.getAbsoluteAdapterPosition();

        final Transmission transmission = transmissionList.get(pos);

        // The lambda's own parameter is named listener and hides the field, so the field is
        // reached through OrderReceiptHistoAdapter.this. Each rebind replaces the handler with one
        // for the newly bound Transmission.
        holder.itemView.setOnClickListener(listener -> OrderReceiptHistoAdapter.this.listener.onItemClick(transmission));

        holder.bind(transmission);
    }

    @Override
    public int getItemCount() {
        return transmissionList.size();
    }

}
