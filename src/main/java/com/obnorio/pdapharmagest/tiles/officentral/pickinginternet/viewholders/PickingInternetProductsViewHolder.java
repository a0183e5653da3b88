/*
 * Shows one product of a wave: code, designation, requested and accepted counts, a stock figure
 * with its geographic zone, and a treatment badge. bind picks the stock to show from the zone list
 * and the depot filter, then calls checkTreated to set the badge.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder.ZoneGeo;
import com.obnorio.pdapharmagest.utils.components.TextWithBadge;

public class PickingInternetProductsViewHolder extends RecyclerView.ViewHolder {

    private final TextView mProductName;
    private final TextView mProductCode;
    private final TextView mRequested;
    private final TextView mAccepted;
    private final TextWithBadge mStateAccepted;
    private final TextView mStock;
    private final TextView mGeographicalArea;

    public PickingInternetProductsViewHolder(View itemView) {
        super(itemView);

        mProductName = itemView.findViewById(R.id.product_name);
        mProductCode = itemView.findViewById(R.id.product_code);
        mRequested = itemView.findViewById(R.id.requested);
        mAccepted = itemView.findViewById(R.id.accepted);
        mStateAccepted = itemView.findViewById(R.id.accepted_state);
        mStock = itemView.findViewById(R.id.stock);
        mGeographicalArea = itemView.findViewById(R.id.geographical_area);
    }

    public void bind(ObjectMatchHolder wave, String depot) {
        mProductCode.setText(wave.getCode());
        mProductName.setText(wave.getDesignation());
        mRequested.setText(String.valueOf(wave.getRequest()));
        // A null accepted count is shown as 0.
        if (wave.getAccepted() == null) {
            mAccepted.setText("0");
        } else {
            mAccepted.setText(String.valueOf(wave.getAccepted()));
        }
        boolean found = false;
        // Only the first zone decides the result, since each branch that sets found also breaks.
        // If that zone is the sort depot, its area and stock are shown. If not and the filter is
        // "Tous", no area and the total stock are shown. Otherwise the loop keeps looking for a
        // sort-depot zone.
        for (ZoneGeo z : wave.getZoneGeoList()) {
            if (z.isSortDepot()) {
                found = true;
                mGeographicalArea.setText(z.getZoneGeo());
                mStock.setText(String.valueOf(z.getStock()));
                break;
            } else {
                if (depot.equals("Tous")) {
                    found = true;
                    mGeographicalArea.setText("");
                    mStock.setText(String.valueOf(wave.getStockTotal()));
                    break;
                }
            }
        }
        // Reached when the list is empty, or when a specific depot was chosen and no zone is the
        // sort depot. The stock then shows 0.
        if (!found) {
            mGeographicalArea.setText("");
            mStock.setText("0");
        }
        checkTreated(wave);
    }

    /**
     * The badge is green when a substitution exists or accepted equals requested, red when nothing
     * was accepted, and orange for a partial acceptance.
     */
    private void checkTreated(ObjectMatchHolder wave) {
        // Untreated products hide the badge.
        if (wave.isTreated()) {
            String text;
            int res;
            // request and accepted are compared with equals, so matching values count as complete
            // even as separate boxed objects.
            if (wave.getSubstitution() != null || wave.getRequest().equals(wave.getAccepted())) {
                text = itemView.getResources().getString(R.string.officentral_products_requests_complete);
                res = android.R.color.holo_green_light;
            } else {
                if (wave.getAccepted() == 0) {
                    text = itemView.getResources().getString(R.string.officentral_products_requests_stock_error);
                    res  = android.R.color.holo_red_light;
                } else {
                    text = itemView.getResources().getString(R.string.officentral_products_requests_partielle);
                    res  = android.R.color.holo_orange_light;
                }
            }
            mStateAccepted.setColor(itemView.getContext().getColor(res));
            mStateAccepted.setText(text);
            mStateAccepted.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden badge still takes up its space.
            mStateAccepted.setVisibility(View.INVISIBLE);
        }
    }
}
