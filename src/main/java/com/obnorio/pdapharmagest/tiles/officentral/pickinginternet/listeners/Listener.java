/*
 * Callback run when a bottom sheet opens for the given substitution code.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.listeners;

public interface Listener {
    void onBottomSheetOpen(String substitutionCode);
}
