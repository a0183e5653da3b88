/*
 * Shows one zone's depot name and stock count. The zone label appears for every zone when no depot
 * or "Tous" is selected. Otherwise it appears only for the zone marked as the sort depot.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder.ZoneGeo;

public class PickingInternetStockViewHolder extends RecyclerView.ViewHolder {

    private final TextView mStockName;
    private final TextView mStockCount;
    private final TextView mZone;

    public PickingInternetStockViewHolder(View itemView) {
        super(itemView);

        mStockName = itemView.findViewById(R.id.stock_name);
        mStockCount = itemView.findViewById(R.id.stock_count);
        mZone = itemView.findViewById(R.id.zone_name);
    }

    public void bind(ZoneGeo current, String depot) {
        mStockName.setText(current.getDepot());
        mStockCount.setText(String.valueOf(current.getStock()));
        if (depot == null || depot.equals("Tous")) {
            mZone.setText(current.getZoneGeo());
        } else {
            if (current.isSortDepot()) {
                mZone.setText(current.getZoneGeo());
            } else {
                // The label is cleared explicitly so a recycled row does not keep a previous
                // zone's text.
                mZone.setText("");
            }
        }
    }
}
