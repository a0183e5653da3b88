package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects;

/**
 * Sort keys for product lists; only the three constants are defined.
 */
public enum PickingInternetProductSort {
    ZONE_GEO, QTE_REQUEST, ALPHA
}
