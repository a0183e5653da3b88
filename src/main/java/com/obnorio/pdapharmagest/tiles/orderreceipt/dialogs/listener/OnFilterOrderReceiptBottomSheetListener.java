/*
 * Callback that delivers the two filter flags chosen in a filter bottom sheet.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener;

public interface OnFilterOrderReceiptBottomSheetListener {
    void onFilter(boolean fournisseurFilter, boolean commandeFilter);
}
