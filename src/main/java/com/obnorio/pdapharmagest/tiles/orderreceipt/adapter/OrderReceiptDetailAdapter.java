/*
 * RecyclerView adapter that lists the orders of an OrderReceiptList, one item_order_receipt_detail
 * row each. It keeps the caller's OrderReceiptList by reference and exposes it through a getter,
 * so removals and sorting change the caller's list too. removeAt deselects an order, drops it and
 * animates its row away, while sort reorders the list in place.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.OrderReceiptViewDetailHolder;

import java.util.Comparator;

import lombok.Getter;

public class OrderReceiptDetailAdapter extends RecyclerView.Adapter<OrderReceiptViewDetailHolder> {

    private final Context context;
    @Getter
    private final OrderReceiptList orderReceipts;

    public OrderReceiptDetailAdapter(Context context, OrderReceiptList orderReceipts) {
        this.context = context;
        this.orderReceipts = orderReceipts;
    }

    @NonNull
    @Override
    public OrderReceiptViewDetailHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        // Get the LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the layout for each list row
        View view = inflater.inflate(R.layout.item_order_receipt_detail, parent, false);
        return new OrderReceiptViewDetailHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final OrderReceiptViewDetailHolder holder, final int position) {

        int positionHolder = holder.getAbsoluteAdapterPosition();
        OrderReceipt orderReceipt = orderReceipts.getOrderReceipts().get(positionHolder);

        holder.bind(orderReceipt);
    }

    @Override
    public int getItemCount() {
        return orderReceipts.getOrderReceipts().size();
    }

    /**
     * unselect and delete item in the order list and notify
     *
     * @param position position of item to be deleted
     */
    public void removeAt(int position) {
        // The flag is cleared before removal so the OrderReceipt object, which other lists may
        // still hold, no longer reads as selected; position must lie between 0 and size-1 or get
        // throws.
        orderReceipts.getOrderReceipts().get(position).setSelected(false);
        orderReceipts.getOrderReceipts().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sort the list of order by name, then by number
     */
    public void sort() {
        // Names compare ignoring case, with ties ordered by getNumOrder; for example "beta" sorts
        // after "Alpha" even though plain String order puts lowercase after uppercase. No notify
        // call follows, so the rows show the new order only after a refresh.
        orderReceipts.getOrderReceipts().sort(Comparator.comparing(OrderReceipt::getNameOrder,
                String.CASE_INSENSITIVE_ORDER).thenComparing(OrderReceipt::getNumOrder));
    }

}
