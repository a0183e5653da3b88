/*
 * Callback that receives the chosen product sort criterion and whether the order is reversed.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductsSort;

public interface OnSortProductsRequestsClickListener {
    void onSortProductsRequestsClick(ProductsSort type, boolean reverse);
}
