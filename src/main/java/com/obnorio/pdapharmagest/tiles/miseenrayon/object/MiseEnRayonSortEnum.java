/*
 * Maps each sort choice to the id of its radio button in the sort bottom sheet, so a checked
 * button id converts back to a sort order.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.object;

import com.obnorio.pdapharmagest.R;

import java.util.Arrays;

public enum MiseEnRayonSortEnum {
    ALPHANUMERIC(R.id.miseenrayon_sort_alpha),
    ASCENDING_DATE(R.id.miseenrayon_sort_ascending_date),
    DESCENDING_DATE(R.id.miseenrayon_sort_descending_date),
    GEOGRAPHICAL_AREA(R.id.miseenrayon_sort_zone_geo);

    private final int value;

    public int getValue() {
        return value;
    }

    MiseEnRayonSortEnum(int value) {
        this.value = value;
    }

    /**
     * Returns the constant with a matching id; any unknown id, including -1, falls back to
     * ALPHANUMERIC.
     */
    public static MiseEnRayonSortEnum getByValue(int value) {
        return Arrays.stream(values())
                .filter(merse -> merse.getValue() == value)
                .findAny()
                .orElse(ALPHANUMERIC);
    }

}
