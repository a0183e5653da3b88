/*
 * Displays a list of Detail entries in a RecyclerView, one item_order_receipt_preview_histo_detail
 * row each, with OrderReceiptPreviewHistoDetailViewHolder.bind filling the row. Rows have no click
 * handling. Both fields are final and keep the caller's list itself, so getItemCount follows any
 * later change to that list.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Detail;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.OrderReceiptPreviewHistoDetailViewHolder;

import java.util.List;

public class OrderReceiptPreviewHistoDetailAdapter extends RecyclerView.Adapter<OrderReceiptPreviewHistoDetailViewHolder> {

    private final Context mContext;
    private final List<Detail> mProducts;

    public OrderReceiptPreviewHistoDetailAdapter(final Context context, final List<Detail> products) {
        this.mContext = context;
        this.mProducts = products;
    }

    @Override
    public OrderReceiptPreviewHistoDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.item_order_receipt_preview_histo_detail, parent, false);
        return new OrderReceiptPreviewHistoDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderReceiptPreviewHistoDetailViewHolder holder, int position) {
        // Looks up the Detail by the holder's absolute adapter position rather than the position
        // argument, then passes it to bind.
        holder.bind(mProducts.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
