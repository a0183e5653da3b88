/*
 * Callback that receives the filter model built when filters are applied in the reappro filter
 * sheet.
 */
package com.obnorio.pdapharmagest.tiles.reappros.dialog.listener;

import com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel;

public interface OnFilterReapprosBottomSheetListener {
    void onFilter(ReapprosFiltersModel filters);
}
