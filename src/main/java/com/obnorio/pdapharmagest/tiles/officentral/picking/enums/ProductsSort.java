package com.obnorio.pdapharmagest.tiles.officentral.picking.enums;

/**
 * Keys for ordering products by product code, name or geographical area.
 */
public enum ProductsSort {
    PRODUCT_CODE,
    PRODUCT_NAME,
    GEOGRAPHICAL_AREA,

}
