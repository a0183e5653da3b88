/*
 * Selects how TagAdapter styles tags and handles clicks on them.
 */
package com.obnorio.pdapharmagest.tag.enums;

public enum TagUsageEnum {

    MISE_EN_RAYON_HISTORY_LIST, MISE_EN_RAYON_HISTORY_FILTER, MISE_EN_RAYON_DETAIL, MISE_EN_RAYON_LIST
}
