/*
 * Shows a list of zones in a RecyclerView, binding each row with its zone and the depot chosen at
 * construction.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder.PickingInternetStockViewHolder;

import java.util.List;

public class StockAdapter extends RecyclerView.Adapter<PickingInternetStockViewHolder> {
    private final Context context;
    private final List<ObjectMatchHolder.ZoneGeo> zoneGeoList;
    private final String depotSelected;

    /**
     * The zone list is kept by reference and the depot cannot change later. Changes the caller
     * makes to the list show only after the adapter is notified.
     */
    public StockAdapter(Context context, List<ObjectMatchHolder.ZoneGeo> zoneGeoList, String depotSelected) {
        this.context = context;
        this.zoneGeoList = zoneGeoList;
        this.depotSelected = depotSelected;
    }

    @NonNull
    @Override
    public PickingInternetStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PickingInternetStockViewHolder(inflater.inflate(R.layout.item_stock_picking_internet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetStockViewHolder holder, int position) {
        // Uses the position argument directly as the index into zoneGeoList, with no filtering or
        // hiding of rows.
        holder.bind(this.zoneGeoList.get(position), this.depotSelected);
    }

    @Override
    public int getItemCount() {
        return zoneGeoList.size();
    }
}
