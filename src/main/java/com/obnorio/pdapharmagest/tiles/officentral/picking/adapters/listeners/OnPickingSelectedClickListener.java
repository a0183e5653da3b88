/*
 * Declares one callback carrying a view holder, the PickingRequest it shows and a new quantity
 * passed as a String.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductDistributionViewHolder;

public interface OnPickingSelectedClickListener {
    void onPickingSelectedClick(ProductDistributionViewHolder holder, PickingRequest picking, String newQuantity);
}
