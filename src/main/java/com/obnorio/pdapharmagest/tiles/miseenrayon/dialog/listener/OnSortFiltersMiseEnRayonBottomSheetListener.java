/*
 * Callback through which the sort bottom sheet reports the order chosen on Apply.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.dialog.listener;

import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonSortEnum;

public interface OnSortFiltersMiseEnRayonBottomSheetListener {
    void onSort(MiseEnRayonSortEnum sortEnum);
}
