/*
 * Shows one row per ObjectMatchHolder order line. Each bind totals the quantity given across that
 * line's zones. In sub mode, a line whose total equals its requested quantity is collapsed to an
 * invisible zero-size row. Otherwise the row is made visible at full width and bound with the
 * fragment, the selected depot, mode and sub.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders.PickingInternetOrdersViewHolder;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<PickingInternetOrdersViewHolder> {

    private final Fragment context;
    private final List<ObjectMatchHolder> objectMatchHolderList;
    private final String depotSelected;
    private final boolean mode;
    private final boolean sub;

    public OrdersAdapter(Fragment context, List<ObjectMatchHolder> objectMatchHolderList, String depotSelected,
                         boolean mode, boolean sub) {
        this.context = context;
        this.objectMatchHolderList = objectMatchHolderList;
        this.depotSelected = depotSelected;
        this.mode = mode;
        this.sub = sub;
    }

    @NonNull
    @Override
    public PickingInternetOrdersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new PickingInternetOrdersViewHolder(layoutInflater.inflate(R.layout.item_orders_picking_internet,
                parent, false), mode);
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetOrdersViewHolder holder, int position) {
        int pos = holder.getAbsoluteAdapterPosition();
        final ObjectMatchHolder objectMatchHolder = objectMatchHolderList.get(pos);
        // Example: zones giving 2 and 3 make qteTot 5; with a request of 5 and sub set, the row is
        // hidden.
        int qteTot = 0;
        for (ObjectMatchHolder.ZoneGeo zoneGeo: objectMatchHolder.getZoneGeoList()) {
            qteTot += zoneGeo.getQteGive();
        }
        if (sub) {
            if (qteTot == objectMatchHolder.getRequest().intValue()) {
                // Hidden rows still count in getItemCount; GONE plus zero size keeps them from
                // taking space, and since they are not bound their views keep older content.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                // Visibility and layout params are restored on every visible bind because a
                // recycled holder may still carry the zero-size params of a hidden row.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder.bind(objectMatchHolder, context, depotSelected, mode, sub);
            }
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            holder.bind(objectMatchHolder, context, depotSelected, mode, sub);
        }
    }

    @Override
    public int getItemCount() {
        return objectMatchHolderList.size();
    }

    public List<ObjectMatchHolder> data() {
        return objectMatchHolderList;
    }
}
