/*
 * The two keys by which order receipts can be sorted: by date or by name.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo;

public enum OrderReceiptSort {
    DATE, NAME
}
