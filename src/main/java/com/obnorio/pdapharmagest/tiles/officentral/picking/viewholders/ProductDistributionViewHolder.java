/*
 * Shows one picking request row, with a nested list of the accepted product quantities per
 * warehouse. bind stores the request, fills the header and builds a new
 * ProductWarehouseDistributionAdapter filtered on a warehouse, with this holder registered as its
 * warehouse-click listener. A warehouse click comes back to onWarehouseSelectedCLick, which
 * forwards the holder, the stored request and the warehouse to the picking listener.
 * refreshWarehouse lets a caller highlight one warehouse row through the same adapter.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.ProductWarehouseDistributionAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnPickingSelectedClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnWarehouseSelectedClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;

import java.util.List;

public class ProductDistributionViewHolder extends RecyclerView.ViewHolder implements OnWarehouseSelectedClickListener {

    /**
     * Application Context
     */
    private final Context mContext;

    /**
     * OnProductWarehouseDistributionListener
     */
    private final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener mOnProductWarehouseDistributionListener;

    /**
     * OnPickingSelectedClickListener
     */
    private final OnPickingSelectedClickListener mOnPickingSelectedListener;

    /**
     * PickingRequest
     */
    private PickingRequest pickingRequest;

    /**
     * ProductWarehouseDistributionAdapter
     */
    private ProductWarehouseDistributionAdapter adapter;

    private final TextView mApplicant;

    private final RecyclerView mWarehouses;

    /**
     * @param context
     * @param itemView
     * @param onProductWarehouseDistributionListener
     * @param onPickingSelectedClickListener
     */
    public ProductDistributionViewHolder(final Context context, @NonNull final View itemView, final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener onProductWarehouseDistributionListener, final OnPickingSelectedClickListener onPickingSelectedClickListener) {
        super(itemView);

        this.mContext = context;
        this.mOnProductWarehouseDistributionListener = onProductWarehouseDistributionListener;
        this.mOnPickingSelectedListener = onPickingSelectedClickListener;

        // Whatever the view id suggests, this text shows the applicant, the request id and the
        // requested quantity.
        this.mApplicant = itemView.findViewById(R.id.quantity_requested);
        this.mWarehouses = itemView.findViewById(R.id.picking_depot_item_recyler_view);
    }

    /**
     * @param pickingRequest
     * @param productRequestsAccepted
     * @param warehouse
     */
    public void bind(final PickingRequest pickingRequest, final List<ProductRequestAccepted> productRequestsAccepted, final String warehouse) {

        this.pickingRequest = pickingRequest;

        this.mApplicant.setText(this.itemView.getContext().getString(R.string.officentral_product_distribution_requested_quantity, pickingRequest.getApplicant(), pickingRequest.getId(), pickingRequest.getQuantity()));

        // A fresh adapter is created on every bind and replaces the previous one; the filter
        // narrows its rows according to the given warehouse.
        this.adapter = new ProductWarehouseDistributionAdapter(this.mContext, productRequestsAccepted, this.mOnProductWarehouseDistributionListener, this);
        this.adapter.getFilter().filter(warehouse);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mContext, layoutManager.getOrientation());

        this.mWarehouses.setAdapter(this.adapter);
        this.mWarehouses.setLayoutManager(layoutManager);
        // The holder is recycled, so without this check every bind would stack one more divider on
        // the nested list.
        if (this.mWarehouses.getItemDecorationCount() == 0) {
            this.mWarehouses.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     *
     * @param warehouse
     * @param accesible
     */
    public void refreshWarehouse(final String warehouse, final boolean accesible) {

        // Does nothing before the first bind, when no adapter exists yet.
        if (this.adapter != null) {

            final int position = this.adapter.getItem(warehouse);
            // A position of -1 from getItem is skipped, so no row is highlighted.
            if (position != -1) {
                this.adapter.highlightItem(position, accesible);
            }
        }
    }


    @Override
    public void onWarehouseSelectedCLick(final String warehouse) {

        // The callback is optional; when none is registered, the click is dropped.
        if (this.mOnPickingSelectedListener != null)
            this.mOnPickingSelectedListener.onPickingSelectedClick(this, this.pickingRequest, warehouse);
    }
}
