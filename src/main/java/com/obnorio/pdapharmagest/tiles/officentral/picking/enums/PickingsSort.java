package com.obnorio.pdapharmagest.tiles.officentral.picking.enums;

/**
 * Keys for ordering pickings by applicant, request date or comment.
 */
public enum PickingsSort {
    APPLICANT,
    REQUEST_DATE,
    COMMENT
}
