/*
 * Callback contract for handing a changed ProductStock to a listener.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;

public interface OnUpdateProductStockListener {

    void onUpdateProductStock(ProductStock productStock);
}
