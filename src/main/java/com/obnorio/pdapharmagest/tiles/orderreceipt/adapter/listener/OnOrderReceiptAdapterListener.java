package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener;

/**
 * Interface listener pour un item de la liste de ses commandes
 */
public interface OnOrderReceiptAdapterListener {
    void onItemClick();

    /**
     * Hook run once the list has been filtered; it takes no arguments.
     */
    void afterFilter();
}
