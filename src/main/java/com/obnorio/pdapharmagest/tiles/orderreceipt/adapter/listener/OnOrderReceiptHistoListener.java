/*
 * Callback through which a history list reports the transmission the user clicked.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;

public interface OnOrderReceiptHistoListener {

  void onItemClick(Transmission transmission);
}
