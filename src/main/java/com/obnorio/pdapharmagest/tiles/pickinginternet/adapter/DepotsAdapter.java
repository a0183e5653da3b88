/*
 * Shows the zones of one matched item in a RecyclerView, one row per zone. Each row gets the
 * shared holder, the error and sub flags, the sub total and this adapter itself. Rows can then
 * read the zone list back through data(). The zone and the sub flag are passed again on each bind.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder.PickingInternetDepotsViewHolder;

import java.util.List;

public class DepotsAdapter extends RecyclerView.Adapter<PickingInternetDepotsViewHolder> {
    private final Context context;
    private final List<ObjectMatchHolder.ZoneGeo> zoneGeoList;
    private final ObjectMatchHolder objectMatchHolder;
    private final boolean error;
    private final boolean sub;
    private final int qteTotSub;

    /**
     * The zone list is kept by reference, not copied. Changes made by the caller or through data()
     * show only when a row is next bound, after the adapter is notified.
     */
    public DepotsAdapter(Context context, List<ObjectMatchHolder.ZoneGeo> zoneGeoList, ObjectMatchHolder objectMatchHolder, boolean error, boolean sub, int qteTotSub) {
        this.context = context;
        this.zoneGeoList = zoneGeoList;
        this.objectMatchHolder = objectMatchHolder;
        this.error = error;
        this.sub = sub;
        this.qteTotSub = qteTotSub;
    }

    @NonNull
    @Override
    public PickingInternetDepotsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // error and qteTotSub are fixed at construction, so every holder created by this adapter
        // gets the same values for them.
        return new PickingInternetDepotsViewHolder(inflater.inflate(R.layout.item_orders_multi_depot_picking_internet, parent, false), objectMatchHolder, error, sub, qteTotSub, this);
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetDepotsViewHolder holder, int position) {
        // The zone is looked up by the holder's absolute adapter position. That index must stay
        // inside zoneGeoList, so shrinking the list without notifying the adapter breaks the
        // lookup.
        int pos = holder.getAbsoluteAdapterPosition();
        holder.bind(this.zoneGeoList.get(pos), objectMatchHolder, sub);
    }

    @Override
    public int getItemCount() {
        return zoneGeoList.size();
    }

    /**
     * Returns the live list, so edits made through it change the rows this adapter shows.
     */
    public List<ObjectMatchHolder.ZoneGeo> data() {
        return this.zoneGeoList;
    }
}
