/*
 * Lists matched orders in a RecyclerView, one row each. Every row is bound with the same selected
 * depot, mode and sub flag. In sub mode, a row is hidden when the given quantities across all its
 * zones add up exactly to its request. The row is collapsed to zero size instead of being removed,
 * so getItemCount and the positions still include it.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder.PickingInternetOrdersViewHolder;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<PickingInternetOrdersViewHolder> {
    private final Context context;
    private final List<ObjectMatchHolder> objectMatchHolderList;
    private final String depotSelected;
    private final boolean mode, sub;

    public OrdersAdapter(Context context, List<ObjectMatchHolder> objectMatchHolderList, String depotSelected, boolean mode, boolean sub) {
        this.context = context;
        this.objectMatchHolderList = objectMatchHolderList;
        this.depotSelected = depotSelected;
        this.mode = mode;
        this.sub = sub;
    }

    @NonNull
    @Override
    public PickingInternetOrdersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only mode reaches the holder at creation; depotSelected and sub are passed again on each
        // bind.
        return new PickingInternetOrdersViewHolder(inflater.inflate(R.layout.item_orders_picking_internet, parent, false), this.mode);
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetOrdersViewHolder holder, int position) {
        int pos = holder.getAbsoluteAdapterPosition();
        ObjectMatchHolder objectMatchHolder = objectMatchHolderList.get(pos);
        // Example: zones giving 2 and 3 against a request of 5 sum to 5, so in sub mode the row is
        // hidden. A request of 6 keeps the row shown. An empty zone list sums to 0, which hides
        // the row only when the request is 0.
        int totalGive = 0;
        for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
            totalGive += zoneGeo.getQteGive();
        }
        if (sub) {
            // Orders already fully given are hidden
            if (totalGive == objectMatchHolder.getRequest().intValue()){
                holder.itemView.setVisibility(View.GONE);
                // GONE together with zero-size params makes the row take no space. A hidden row is
                // never bound.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                // Holders are recycled, so every shown branch must restore visibility and
                // full-width, wrap-content params. Otherwise a holder that was hidden earlier
                // would stay collapsed.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder.bind(objectMatchHolder, this.context, this.depotSelected, this.mode, sub);
            }
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder.bind(objectMatchHolder, this.context, this.depotSelected, this.mode, sub);
        }
    }

    @Override
    public int getItemCount() {
        return objectMatchHolderList.size();
    }

    /**
     * Returns the live list backing the rows.
     */
    public List<ObjectMatchHolder> data() {
        return this.objectMatchHolderList;
    }
}
