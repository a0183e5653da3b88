/*
 * Callback that receives the chosen picking sort criterion and whether the order is reversed.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners;

import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.PickingsSort;

public interface OnSortPickingsRequestsClickListener {
    void onSortPickingsRequestsClick(PickingsSort type, boolean reverse);
}
