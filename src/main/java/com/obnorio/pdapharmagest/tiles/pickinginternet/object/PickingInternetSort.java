/*
 * Enumerates two sort orders, DATE and QTE_BOITE, separate from the product sorts.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object;

public enum  PickingInternetSort {
    DATE, QTE_BOITE;
}
