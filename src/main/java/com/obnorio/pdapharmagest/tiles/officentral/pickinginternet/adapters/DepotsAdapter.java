/*
 * Lists the geographical zones of one ObjectMatchHolder, one row per ZoneGeo. The shared holder
 * and the error, sub and qteTotSub settings are fixed when the adapter is built and are handed to
 * every view holder at creation. Each bind passes that row's zone, together with the holder and
 * the sub flag again.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders.PickingInternetDepotsViewHolder;

import java.util.List;

public class DepotsAdapter extends RecyclerView.Adapter<PickingInternetDepotsViewHolder> {

    private final Fragment context;
    private final List<ObjectMatchHolder.ZoneGeo> zoneGeoList;
    private final ObjectMatchHolder objectMatchHolder;
    /**
     * These are final, so changing the settings means building a new adapter.
     */
    private final boolean error, sub;
    private final int qteTotSub;

    public DepotsAdapter(Fragment context, List<ObjectMatchHolder.ZoneGeo> zoneGeoList, ObjectMatchHolder objectMatchHolder,
                         boolean error, boolean sub, int qteTotSub) {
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
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new PickingInternetDepotsViewHolder(layoutInflater.inflate(R.layout.item_orders_multi_depot_picking_internet,
                parent, false), objectMatchHolder, error, sub, qteTotSub);
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetDepotsViewHolder holder, int position) {
        // Reads the position from the holder rather than from the parameter; the two agree during
        // a normal bind.
        int pos = holder.getAbsoluteAdapterPosition();
        final ObjectMatchHolder.ZoneGeo zoneGeo = zoneGeoList.get(pos);
        // Puts the zone on the row's view so that code holding only the view can reach the item.
        holder.itemView.setTag(zoneGeo);

        holder.bind(zoneGeo, objectMatchHolder, sub);

    }

    @Override
    public int getItemCount() {
        return zoneGeoList.size();
    }

    /**
     * Returns the list the adapter reads, not a copy; changes made through it need a notify call
     * before they are drawn.
     */
    public List<ObjectMatchHolder.ZoneGeo> data() {
        return zoneGeoList;
    }
}
