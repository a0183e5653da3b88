/*
 * Row showing one picking request's applicant line above a nested RecyclerView of per-warehouse
 * accepted quantities. Each bind builds a fresh ProductWarehouseDistributionAdapter over the given
 * list and hands it the listener received at construction, so edits in the nested rows reach the
 * caller of this holder.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ProductWarehouseDistributionAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;

import java.util.List;

public class ProductDistributionViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final TextView applicant;
    private final RecyclerView warehouses;
    /**
     * Not called here; it is only passed on to each nested adapter.
     */
    private final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener listener;

    public ProductDistributionViewHolder(Context context, View itemView, ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener listener) {
        super(itemView);

        this.mContext = context;
        this.listener = listener;

        this.applicant = itemView.findViewById(R.id.quantity_requested);
        this.warehouses = itemView.findViewById(R.id.picking_depot_item_recyler_view);
    }

    public void bind(PickingRequest request, List<ProductRequestAccepted> warehouses) {
        // The resource's placeholders receive applicant, id and quantity in that order.
        this.applicant.setText(itemView.getContext().getString(R.string.officentral_product_distribution_requested_quantity,
                request.getApplicant(), request.getId(), request.getQuantity()));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, manager.getOrientation());
        // A new adapter and layout manager on every bind make the nested list show exactly the
        // list passed in.
        this.warehouses.setAdapter(new ProductWarehouseDistributionAdapter(mContext, warehouses, this.listener));
        this.warehouses.setLayoutManager(manager);
        // The nested RecyclerView survives recycling, so without this check each bind would stack
        // another divider.
        if (this.warehouses.getItemDecorationCount() == 0) {
            this.warehouses.addItemDecoration(itemDecoration);
        }
    }
}
