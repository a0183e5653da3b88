/*
 * Callbacks through which a reference-line view holder reports edits, removals, highlighting,
 * manual codes and datamatrix requests back to its owner.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.listener;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.List;

public interface OnOrderReceiptReferenceViewHolderListener {
    void onLineUpdated(PrintLineProduct orderReceiptReference);
    void onOpenBottomSheetDatamatrix(List<DatamatrixContainer> datamatrixContainerList);
    void removeLine(PrintLineProduct orderReceiptReference);
    void onHighlight(int position);
    void checkListEmptiness();
    void onRemove(int position);
    int processManualProductCode(int position, String productCode);
    /**
     * This position-based refresh returns the refreshed line; the overload below takes the line
     * itself and returns nothing.
     */
    PrintLineProduct refreshProductInformation(int position);
    void refreshProductInformation(PrintLineProduct reference);
}
