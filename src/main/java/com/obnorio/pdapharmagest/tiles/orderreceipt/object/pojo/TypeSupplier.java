package com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo;

/**
 * Supplier kinds; Cde.from maps REPARTITEUR to R and every other value to D.
 */
public enum TypeSupplier {
    REPARTITEUR, DIRECT
}
