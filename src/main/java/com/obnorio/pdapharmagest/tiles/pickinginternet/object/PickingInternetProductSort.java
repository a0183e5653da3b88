/*
 * Enumerates the three product sort orders: ZONE_GEO, QTE_REQUEST and ALPHA.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object;

public enum PickingInternetProductSort {
    ZONE_GEO, QTE_REQUEST, ALPHA;
}
