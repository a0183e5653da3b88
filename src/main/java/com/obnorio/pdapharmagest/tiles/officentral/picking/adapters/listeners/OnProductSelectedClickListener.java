/*
 * Declares one callback that receives the selected JsonProduct.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProduct;

public interface OnProductSelectedClickListener {
    void onProductSelectedClick(JsonProduct product);
}
