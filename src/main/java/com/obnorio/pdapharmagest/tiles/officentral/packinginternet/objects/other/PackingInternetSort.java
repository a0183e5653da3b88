/*
 * Three sort choices: by operator, by date or by order.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other;

public enum PackingInternetSort {
    OPERATEUR,
    DATE,
    ORDER
}
