/*
 * Shows a filterable, sortable list of orders in which each row can be selected or deselected. A
 * master copy of the orders feeds the Filter, which keeps the orders matching the supplier-type
 * switches and the search text and then writes them into the visible list. Both lists hold the
 * same OrderReceipt objects, so a selection made on a visible row also shows in the master list
 * and in selection counts. Changing the supplier flags or the order list takes effect on screen
 * only after the filter runs again or the adapter is notified.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener.OnOrderReceiptAdapterListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.OrderReceiptSort;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.TypeSupplier;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.OrderReceiptViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import lombok.Getter;

public class OrderReceiptAdapter extends RecyclerView.Adapter<OrderReceiptViewHolder> implements Filterable {

    private final Context context;
    /**
     * Master list that filtering and numberOrderSelected read; it is a shallow copy, so its
     * elements are the caller's own OrderReceipt objects.
     */
    private OrderReceiptList orderReceipts;
    private final Filter filter;
    /**
     * Set from performFiltering to the last constraint, or to null when that constraint was blank.
     */
    public CharSequence currentConstraint;
    @Getter
    private List<OrderReceipt> orderReceiptsFiltered;
    private final OnOrderReceiptAdapterListener listener;
    /**
     * Type filtering applies only when the two flags differ; when both are true or both are false,
     * orders of every type pass.
     */
    private boolean currentSupplierCheck;
    private boolean currentSplittersCheck;

    public OrderReceiptAdapter(Context context, OrderReceiptList orderReceipts, OnOrderReceiptAdapterListener listener) {
        this.context = context;
        // clone
        this.orderReceipts = new OrderReceiptList();
        this.orderReceipts.setOrderReceipts(new ArrayList<>(orderReceipts.getOrderReceipts()));
        this.orderReceiptsFiltered = new ArrayList<>(orderReceipts.getOrderReceipts());
        this.listener = listener;

        // init filter
        this.filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A blank constraint becomes null, so matchesFilter receives null, otherwise
                // trimmed lower-case text; for example "  Abc " becomes "abc".
                currentConstraint = StringUtils.isBlank(constraint) ? null : constraint;
                String finalConstraint = (currentConstraint != null) ? currentConstraint.toString().trim().toLowerCase() : null;

                Stream<OrderReceipt> stream = OrderReceiptAdapter.this.orderReceipts.getOrderReceipts().stream();

                // filter by supplier and splitter status
                if (currentSupplierCheck != currentSplittersCheck) {
                    String supplierType = currentSupplierCheck ? TypeSupplier.DIRECT.name() : TypeSupplier.REPARTITEUR.name();

                    stream = stream.filter(orderReceipt -> supplierType.equals(orderReceipt.getTypeOrder()));
                }

                // filter by search text
                List<OrderReceipt> filteredList = stream
                        .filter(orderReceipt -> orderReceipt.matchesFilter(finalConstraint))
                        .collect(Collectors.toList());

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering; clearing and refilling keeps the same
                // list object, then the listener is told that the rows have changed.
                orderReceiptsFiltered.clear();
                orderReceiptsFiltered.addAll((List) results.values);
                notifyDataSetChanged();

                listener.afterFilter();
            }
        };
    }

    @NonNull
    @Override
    public OrderReceiptViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        // Get the LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the layout for each list row
        View view = inflater.inflate(R.layout.item_order_receipt_list, parent, false);
        return new OrderReceiptViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final OrderReceiptViewHolder holder, final int position) {

        // The order is looked up by the holder's absolute position in the visible list, so that
        // position must be valid there.
        final int positionHolder = holder.getAbsoluteAdapterPosition();
        OrderReceipt orderReceipt = orderReceiptsFiltered.get(positionHolder);

        // toggle the selection of the order stored in the view tag
        holder.itemView.setOnClickListener(v -> {
            OrderReceipt or = (OrderReceipt) v.getTag();
            if (or != null) {
                or.setSelected(!or.isSelected());
                listener.onItemClick();
                notifyDataSetChanged();
            }
        });

        holder.bind(orderReceipt);

    }

    @Override
    public int getItemCount() {
        return orderReceiptsFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * return the number of item selected in list of orders
     *
     * @return count
     */
    public int numberOrderSelected() {
        // Counts across the whole master list, so selected orders hidden by the current filter are
        // included.
        return (int) orderReceipts.getOrderReceipts().stream()
                .filter(OrderReceipt::isSelected)
                .count();
    }

    /**
     * select or unselect all orders display
     *
     * @param select if true, select all, else unselect all
     */
    public void selectAll(boolean select) {
        // Only visible orders change; orders hidden by the filter keep their selection state.
        orderReceiptsFiltered.forEach(or -> {
            or.setSelected(select);
        });
        notifyDataSetChanged();
    }

    /**
     * sort list of orders according to "sort" param
     *
     * @param sort      sort type
     * @param ascending if true, sort ascending, else sort descending
     */
    public void sortOrder(OrderReceiptSort sort, boolean ascending) {

        // Sorting reorders only the visible list, so the next filter run shows rows in master-list
        // order again; any other sort value leaves the order as it is but still redraws.
        if (OrderReceiptSort.DATE.equals(sort)) {

            if (ascending) {
                orderReceiptsFiltered.sort(new OrderReceipt.DateComparator(true));
            } else {
                // Descending order reverses the same date comparator, built with true, rather than
                // using a separate one.
                orderReceiptsFiltered.sort(Collections.reverseOrder(new OrderReceipt.DateComparator(true)));
            }

        } else if (OrderReceiptSort.NAME.equals(sort)) {

            if (ascending) {
                orderReceiptsFiltered.sort(new OrderReceipt.NameComparator());
            } else {
                orderReceiptsFiltered.sort(Collections.reverseOrder(new OrderReceipt.NameComparator()));
            }

        }
        notifyDataSetChanged();
    }

    /**
     * update order list from new list of order
     *
     * @param newOrderReceipts A new order receipt list with same orders sometimes a common selection status
     */
    public void updateOrdersList(OrderReceiptList newOrderReceipts) {
        // Keep the selection status for orders with the same ID in the current list
        newOrderReceipts.getOrderReceipts().forEach(newOr -> {
            // For each new order, a current order with the same id passes on its selected flag; if
            // several share that id, findAny takes one of them, and new orders with no match keep
            // their own flag.
            orderReceipts.getOrderReceipts().stream()
                    .filter(or3 -> or3.getIdOrder() == newOr.getIdOrder())
                    .findAny()
                    .ifPresent(or3 -> {
                        newOr.setSelected(or3.isSelected());
                    });
        });

        // Both lists are rebuilt from the new orders, so the visible list ignores the current
        // search and type filters, and nothing is notified here, until the filter is run again.
        this.orderReceipts = new OrderReceiptList();
        this.orderReceipts.setOrderReceipts(new ArrayList<>(newOrderReceipts.getOrderReceipts()));
        this.orderReceiptsFiltered = new ArrayList<>(newOrderReceipts.getOrderReceipts());
    }

    /**
     * Only stores the flags; performFiltering reads them on its next run.
     */
    public void updateSuppliersType(boolean supplier, boolean splitter) {
        this.currentSupplierCheck = supplier;
        this.currentSplittersCheck = splitter;
    }
}
