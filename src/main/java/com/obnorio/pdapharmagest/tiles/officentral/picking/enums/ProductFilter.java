package com.obnorio.pdapharmagest.tiles.officentral.picking.enums;

/**
 * Criteria for filtering products by geographical area or warehouse.
 */
public enum ProductFilter {
    GEOGRAPHICAL_AREA,
    WAREHOUSE
}
