/*
 * Callback that receives the warehouse names chosen to filter product requests.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners;

import java.util.List;

public interface OnFilterProductsRequestsClickListener {
    void onFilterProductsRequestsClick(List<String> warehouses);
}
