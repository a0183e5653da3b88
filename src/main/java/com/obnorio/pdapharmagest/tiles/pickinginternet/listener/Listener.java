/*
 * Callback interface with one method, given a tag when a bottom sheet opens.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.listener;

public interface Listener {
    void onBottomSheetOpen(String tag);
}
