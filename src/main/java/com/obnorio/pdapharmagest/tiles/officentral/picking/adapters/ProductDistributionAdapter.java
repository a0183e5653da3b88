/*
 * Lists each picking request for one product together with the warehouse quantities distributed to
 * it, and tracks which row holds the highlighted warehouse. The constructor copies the
 * distribution map's keys into a sorted list so that each row position maps to one request, whose
 * entries are then looked up in the map. Rows report warehouse picks back through
 * onPickingSelectedClick, which moves the highlight to the new row and disables the accepted
 * entries that come before the chosen request and warehouse.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnPickingSelectedClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductDistributionViewHolder;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductWarehouseDistributionViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ProductDistributionAdapter extends RecyclerView.Adapter<ProductDistributionViewHolder> implements OnPickingSelectedClickListener {

    @NonNull
    private final Context mContext;

    @Nullable
    private final String warehouse;

    @Nullable
    private final List<PickingRequest> mPickingsRequests;

    @Nullable
    private final Map<PickingRequest, List<ProductRequestAccepted>> mDistributions;

    @Nullable
    private final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener mListener;

    @Nullable
    private ProductDistributionViewHolder viewHolderHightlighted;

    public ProductDistributionAdapter(@NonNull final Context pContext,
                                      @NonNull final ProductRequest pProductRequest,
                                      @Nullable final String pWarehouse,
                                      @Nullable final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener pListener) {
        this.mContext = pContext;

        this.mDistributions = pProductRequest.getDistributions();
        this.warehouse = pWarehouse;
        this.mListener = pListener;

        // Cette liste et mDistributions sont synchronisés pour ne pas avoir à gérer un md.get(List<PickingRequest>.get(position))
        this.mPickingsRequests = this.mDistributions != null ? new ArrayList<>(this.mDistributions.keySet()) : null;

        if (this.mPickingsRequests != null) {
            Collections.sort(this.mPickingsRequests);
        }
    }

    @NonNull
    @Override
    public ProductDistributionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);

        return new ProductDistributionViewHolder(this.mContext,
                inflater.inflate(R.layout.item_product_distribution, parent, false),
                this.mListener, this);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductDistributionViewHolder holder, final int position) {
        final int index = holder.getAbsoluteAdapterPosition();

        if (this.mPickingsRequests != null) {
            // Cette liste et mDistributions sont synchronisés pour ne pas avoir à gérer un md.get(List<PickingRequest>.get(position))
            final PickingRequest pickingRequest = this.mPickingsRequests.get(index);

            // Each row also receives the warehouse given when the adapter was built.
            holder.bind(pickingRequest, this.mDistributions.get(pickingRequest), this.warehouse);
        }
    }

    @Override
    public int getItemCount() {
        return this.mPickingsRequests == null ? 0 : this.mPickingsRequests.size();
    }

    /**
     * With a row and a non-blank warehouse, the previous row is unhighlighted before the new one
     * is highlighted, so passing the same row twice still leaves it highlighted. A blank warehouse
     * with a row does nothing. A null row only unhighlights the current one, and the field keeps
     * pointing at it.
     */
    public void refreshWarehouseFromPickingViewHolder(@Nullable final ProductDistributionViewHolder pNewDistribution, @Nullable final String pWarehouse) {
        if (pNewDistribution != null) {
            if (StringUtils.isNotBlank(pWarehouse)) {
                final ProductDistributionViewHolder previousHightlight = this.viewHolderHightlighted;

                this.viewHolderHightlighted = pNewDistribution;

                if (previousHightlight != null) {
                    previousHightlight.refreshWarehouse(pWarehouse, false);
                }

                this.viewHolderHightlighted.refreshWarehouse(pWarehouse, true);
            }
        } else {
            if (this.viewHolderHightlighted != null) {
                this.viewHolderHightlighted.refreshWarehouse(pWarehouse, false);
            }
        }
    }

    @Override
    public void onPickingSelectedClick(final ProductDistributionViewHolder pNewDistribution, final PickingRequest pPickingRequest, final String pWarehouse) {
        Map.Entry<PickingRequest, List<ProductRequestAccepted>> match = null;

        // Unhighlights the previous row first, then records the new row as highlighted without
        // calling its refreshWarehouse.
        refreshWarehouseFromPickingViewHolder(null, pWarehouse);

        this.viewHolderHightlighted = pNewDistribution;

        // Walks the map in its own iteration order, not the sorted row order. Every entry met
        // before the one whose request id matches has all of its accepted entries disabled; if no
        // id matches, every entry is disabled and match ends on the last one.
        final Iterator<Map.Entry<PickingRequest, List<ProductRequestAccepted>>> iterator = this.mDistributions.entrySet().iterator();

        while (iterator.hasNext()) {
            match = iterator.next();

            if (match.getKey().getId() == pPickingRequest.getId()) {
                break;
            }

            for (ProductRequestAccepted requestAccepted : match.getValue()) {
                requestAccepted.setDisable(true);
            }
        }

        // Within the matched entry, accepted entries are disabled in order until the first whose
        // warehouse equals the chosen one, case included; for warehouses A, B, C and a choice of
        // B, only A is disabled, and B and C stay as they were.
        if (match != null) {
            for (ProductRequestAccepted requestAccepted : match.getValue()) {
                if (!requestAccepted.getWarehouse().equals(pWarehouse)) {
                    requestAccepted.setDisable(true);
                } else {
                    break;
                }
            }
        }
    }
}
