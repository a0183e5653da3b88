/*
 * Binds one order line and builds a nested list of its depot rows. bind fills the order label and
 * quantity text, then picks which ZoneGeo entries to show for the selected depot. It hands those
 * entries, the holder, the fallback flag and the remaining quantity to a new DepotsAdapter on the
 * inner RecyclerView. In substitution mode, the quantity shown is what is still missing after all
 * zones' given quantities.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters.DepotsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder.ZoneGeo;

import java.util.ArrayList;
import java.util.List;

public class PickingInternetOrdersViewHolder extends RecyclerView.ViewHolder {

    private final TextView mOrders;
    private final TextView mQte;
    private final RecyclerView mRecyclerView;

    public PickingInternetOrdersViewHolder(View itemView, boolean main) {
        super(itemView);

        mOrders = itemView.findViewById(R.id.order_name);
        mQte = itemView.findViewById(R.id.qte_count);
        mRecyclerView = itemView.findViewById(R.id.recycler_view_depot);
        // Outside main mode the order label is hidden, and bind never sets its text.
        if (!main) {
            mOrders.setVisibility(View.GONE);
        }
    }

    public void bind(ObjectMatchHolder current, Fragment fragment, String depot, boolean main, boolean substitution) {
        // This stays 0 unless substitution mode computes it, and it is passed on to the depot
        // rows.
        int remaining = 0;
        if (substitution) {
            if (main) {
                mOrders.setText(itemView.getResources().getString(R.string.pickings_internet_order_id, current.getNumOrder()));
            }
            int tot = 0;
            for (ZoneGeo zoneGeo : current.getZoneGeoList()) {
                tot += zoneGeo.getQteGive();
            }
            // For example, a request of 5 with zones giving 2 and 1 leaves 2.
            remaining = current.getRequest() - tot;
            mQte.setText(itemView.getResources().getString(R.string.pickings_internet_order_qte_sub, remaining));
        } else {
            if (main) {
                mOrders.setText(itemView.getResources().getString(R.string.pickings_internet_order_id, current.getNumOrder()));
                mQte.setText(itemView.getResources().getString(R.string.pickings_internet_order_qte, current.getRequest()));
            } else {
                mQte.setText(itemView.getResources().getString(R.string.pickings_internet_order_qte_tot, current.getRequest()));
            }
        }
        List<ZoneGeo> zoneGeoList = new ArrayList<>();
        // A null depot or "Tous" selects every zone. Any other value keeps only zones whose depot
        // name is an exact match.
        if (depot == null || depot.equals("Tous")) {
            // This is the holder's own list, not a copy, so the depot rows see and edit the same
            // ZoneGeo objects.
            zoneGeoList = current.getZoneGeoList();
        } else {
            for (ZoneGeo zone : current.getZoneGeoList()) {
                if (zone.getDepot().equals(depot)) {
                    zoneGeoList.add(zone);
                }
            }
        }
        boolean noZoneInDepot = false;
        // If no zone matches, all depots are shown instead, and noZoneInDepot tells DepotsAdapter
        // that this fallback was used.
        if (zoneGeoList.isEmpty()) {
            zoneGeoList = current.getZoneGeoList();
            noZoneInDepot = true;
        }

        // A new adapter and layout manager are created on every bind, so nothing from a previous
        // order line carries over to the recycled view.
        DepotsAdapter adapterDepots = new DepotsAdapter(fragment, zoneGeoList, current, noZoneInDepot, substitution, remaining);
        mRecyclerView.setAdapter(adapterDepots);
        LinearLayoutManager layoutManagerDepot = new LinearLayoutManager(fragment.getActivity());
        mRecyclerView.setLayoutManager(layoutManagerDepot);
    }
}
