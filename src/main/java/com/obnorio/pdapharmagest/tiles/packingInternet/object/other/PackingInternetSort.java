/*
 * Three constants naming keys a list can be sorted by: operator, date or order.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.object.other;

public enum PackingInternetSort {
    OPERATEUR,
    DATE,
    ORDER
}
