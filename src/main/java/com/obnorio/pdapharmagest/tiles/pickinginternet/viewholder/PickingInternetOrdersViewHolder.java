/*
 * Binds one order row of a picked product: it shows the order number and a quantity label, then
 * builds a nested list of depot rows with a fresh DepotsAdapter. In substitution mode the label
 * shows what remains after the quantities already given; otherwise it shows the request.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.DepotsAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;

import java.util.ArrayList;
import java.util.List;

public class PickingInternetOrdersViewHolder extends RecyclerView.ViewHolder {

    private final TextView mOrders;
    private final TextView mQte;
    private final RecyclerView mRecyclerView;

    public PickingInternetOrdersViewHolder(View itemView, boolean isOtc) {
        super(itemView);
        mOrders = itemView.findViewById(R.id.order_name);
        mQte = itemView.findViewById(R.id.qte_count);
        mRecyclerView = itemView.findViewById(R.id.recycler_view_depot);
        // Outside the isOtc layout the order label is hidden entirely.
        if (!isOtc) {
            mOrders.setVisibility(View.GONE);
        }
    }

    public void bind(ObjectMatchHolder omh, Context context, String depotChoose,
                     boolean isRequest, boolean subs)  {
        // Stays 0 unless in substitution mode, and is passed to the depot adapter as the reliquat
        // count.
        int nbReliquat = 0;
        if(subs) {
            if(isRequest) {
                mOrders.setText(itemView.getResources().getString(R.string.pickings_internet_order_id, omh.getNumOrder()));
            }
            int acc = 0;
            for (ObjectMatchHolder.ZoneGeo zoneGeo : omh.getZoneGeoList()) {
                acc += zoneGeo.getQteGive();
            }
            // Example: request 6, zones give 2 and 1, so 3 remain.
            nbReliquat = omh.getRequest() - acc;
            mQte.setText(itemView.getResources().getString(R.string.pickings_internet_order_qte_sub, nbReliquat));
        } else {
            if(isRequest) {
                mOrders.setText(itemView.getResources().getString(R.string.pickings_internet_order_id, omh.getNumOrder()));
                mQte.setText(itemView.getResources().getString(R.string.pickings_internet_order_qte, omh.getRequest()));
            } else {
                mQte.setText(itemView.getResources().getString(R.string.pickings_internet_order_qte_tot, omh.getRequest()));
            }
        }

        boolean allDepot = false;
        List<ObjectMatchHolder.ZoneGeo> zGeos = new ArrayList<>();
        // A null choice or the literal "Tous" keeps every zone; any other value keeps only zones
        // whose depot matches it exactly.
        if(depotChoose == null || depotChoose.equals("Tous")) {
            zGeos = omh.getZoneGeoList();
        } else {
            for (ObjectMatchHolder.ZoneGeo zGeo : omh.getZoneGeoList()) {
                if(zGeo.getDepot().equals(depotChoose)) {
                    zGeos.add(zGeo);
                }
            }
        }
        // When no zone matches the chosen depot, all zones are shown instead and allDepot tells
        // the adapter so.
        if(zGeos.isEmpty()) {
            allDepot = true;
            zGeos = omh.getZoneGeoList();
        }
        // A new adapter and layout manager are attached on every bind, so no depot row state
        // survives a rebind except what the ZoneGeo objects hold.
        DepotsAdapter dAdapter = new DepotsAdapter(context, zGeos,
                omh, allDepot, subs, nbReliquat);
        mRecyclerView.setAdapter(dAdapter);
        LinearLayoutManager blm = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(blm);
    }
}
