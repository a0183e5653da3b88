/*
 * Callback that delivers the chosen OrderReceiptSort and whether the ascending radio option is
 * selected.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.OrderReceiptSort;

public interface OnSortOrderReceiptBottomSheetListener {
    void onSort(OrderReceiptSort orderReceiptSort, boolean ascendingRadio);
}
