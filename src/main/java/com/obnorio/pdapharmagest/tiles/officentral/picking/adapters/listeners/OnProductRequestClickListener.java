/*
 * Declares one callback that receives a ProductRequest together with its int position.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;

public interface OnProductRequestClickListener {
    void onProductRequestClick(ProductRequest productRequest, int position);
}
