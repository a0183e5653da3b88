/*
 * Declares a single callback that receives the RecyclerView.State of a completed layout.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners;

import androidx.recyclerview.widget.RecyclerView;

public interface OnLayoutCompletedListener {
    void onLayoutComplete(RecyclerView.State state);
}
