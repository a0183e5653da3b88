/*
 * Callback that receives the suppliers chosen to filter the list of picking requests.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.Supplier;

import java.util.List;

public interface OnFilterPickingsRequestsClickListener {
    void onFilterPickingsRequestsClick(List<Supplier> suppliers);
}
