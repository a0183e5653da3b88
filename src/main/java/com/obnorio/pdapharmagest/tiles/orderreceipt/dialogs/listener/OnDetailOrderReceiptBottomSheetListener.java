/*
 * Callback through which a bottom sheet asks its host to switch to free reception mode.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener;

public interface OnDetailOrderReceiptBottomSheetListener {
    void switchToFreeReceptionMode();
}
