/*
 * Declares one callback that receives a warehouse as a String.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners;

public interface OnWarehouseSelectedClickListener {
    void onWarehouseSelectedCLick(String warehouse);
}
