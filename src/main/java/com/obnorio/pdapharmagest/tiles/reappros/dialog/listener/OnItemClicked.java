/*
 * Declares a single no-argument callback, onItemClicked.
 */
package com.obnorio.pdapharmagest.tiles.reappros.dialog.listener;

public interface OnItemClicked {
    void onItemClicked();
}
