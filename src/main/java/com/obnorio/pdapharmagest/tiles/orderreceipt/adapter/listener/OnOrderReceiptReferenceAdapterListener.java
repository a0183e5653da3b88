/*
 * Callbacks a scanned-product adapter uses to report added, changed or removed lines, first or
 * empty content and scroll position, and to ask whether scans are grouped.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;

public interface OnOrderReceiptReferenceAdapterListener {

  void onProductAddedOrChanged(PrintLineProduct scannedPrintLineProduct);

  void onProductRemoved(PrintLineProduct scannedPrintLineProduct);

  void onFirstProduct();

  void onNothingToShow();

  void onScroll(int position);

  boolean shouldScannedProductsBeGrouped();
}
