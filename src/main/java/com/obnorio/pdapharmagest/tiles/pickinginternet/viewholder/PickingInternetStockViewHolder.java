/*
 * Binds one stock row: depot name, stock count and geographical zone of a ZoneGeo.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;

public class PickingInternetStockViewHolder extends RecyclerView.ViewHolder {


    private final TextView mStockName;
    private final TextView mStockCount;
    private final TextView mZone;

    public  PickingInternetStockViewHolder(View itemView) {
        super(itemView);
        mStockName = itemView.findViewById(R.id.stock_name);
        mStockCount = itemView.findViewById(R.id.stock_count);
        mZone = itemView.findViewById(R.id.zone_name);
    }

    public void bind(ObjectMatchHolder.ZoneGeo stock, String allDepot) {
        mStockName.setText(stock.getDepot());
        mStockCount.setText(String.valueOf(stock.getStock()));
        // With no choice or "Tous" every row shows its zone; with a specific depot chosen, only a
        // zone flagged as sort depot shows it and the others stay blank.
        if(allDepot == null || allDepot.equals("Tous")) {
            mZone.setText(stock.getZoneGeo());
        } else {
            if (stock.isSortDepot()) {
                mZone.setText(stock.getZoneGeo());
            } else {
                mZone.setText("");
            }
        }
    }
}
