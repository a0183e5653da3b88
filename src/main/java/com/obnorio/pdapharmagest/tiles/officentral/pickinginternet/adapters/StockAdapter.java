/*
 * Shows one stock row per ZoneGeo of a product, binding each zone with the depot fixed at
 * construction. Rows carry no tag or click handler here.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders.PickingInternetStockViewHolder;

import java.util.List;

public class StockAdapter extends RecyclerView.Adapter<PickingInternetStockViewHolder> {

    private final Fragment context;
    private final List<ObjectMatchHolder.ZoneGeo> zoneGeoList;
    private final String depotSelected;

    public StockAdapter(Fragment context, List<ObjectMatchHolder.ZoneGeo> zoneGeoList, String depotSelected) {
        this.context = context;
        this.zoneGeoList = zoneGeoList;
        this.depotSelected = depotSelected;
    }

    @Override
    public PickingInternetStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The fragment must be attached to an activity when rows are created, since the inflater
        // comes from getActivity().
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new PickingInternetStockViewHolder(layoutInflater.inflate(R.layout.item_stock_picking_internet,
                parent, false));
    }

    @Override
    public void onBindViewHolder(PickingInternetStockViewHolder holder, int position) {
        // Uses the bind position directly and gives every row the same depot.
        holder.bind(zoneGeoList.get(position), depotSelected);
    }

    @Override
    public int getItemCount() {
        return zoneGeoList.size();
    }
}
