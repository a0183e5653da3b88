/*
 * Binds one product row of a picking list: code, name, requested and accepted counts, a stock
 * figure with its geographical area, and, for treated lines, a chip stating the outcome. bind
 * fills the labels and picks the stock shown from the zone list; checkTreated then chooses the
 * chip colour and text.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;

public class PickingInternetProductsViewHolder extends RecyclerView.ViewHolder {

    private final TextView mProductName;
    private final TextView mProductCode;
    private final TextView mRequested;
    private final TextView mAccepted;
    private final Chip mStateAccepted;
    private final TextView mInStock;
    private final LinearLayout mStockInformations;
    private final TextView mStock;
    private final TextView mGeographicalArea;

    public PickingInternetProductsViewHolder(View itemView) {
        super(itemView);
        mProductName = itemView.findViewById(R.id.product_name);
        mProductCode = itemView.findViewById(R.id.product_code);
        mRequested = itemView.findViewById(R.id.requested);
        mAccepted = itemView.findViewById(R.id.accepted);
        mStateAccepted = itemView.findViewById(R.id.state_accepted);
        mInStock = itemView.findViewById(R.id.in_stock);
        mStockInformations = itemView.findViewById(R.id.stocks_informations);
        mStock = itemView.findViewById(R.id.stock);
        mGeographicalArea = itemView.findViewById(R.id.geographical_area);
    }

    public void bind(ObjectMatchHolder omh, String allDepot) {
        mProductCode.setText(omh.getCode());
        mProductName.setText(omh.getDesignation());
        mRequested.setText(String.valueOf(omh.getRequest()));

        // A null accepted count is displayed as 0.
        if(omh.getAccepted() == null) {
            mAccepted.setText("0");
        } else {
            mAccepted.setText(String.valueOf(omh.getAccepted()));
        }

        // Scans zones in order and stops at the first flagged sort depot, showing its area and
        // stock. Under "Tous" the scan stops at the first zone: if it is unflagged, the total
        // stock shows with no area. Example: zones A unflagged and B flagged give the total under
        // "Tous" but B's figures under any other choice.
        boolean noZone = true;
        for(ObjectMatchHolder.ZoneGeo stock : omh.getZoneGeoList()) {
            if(stock.isSortDepot()) {
                mGeographicalArea.setText(stock.getZoneGeo());
                mStock.setText(String.valueOf(stock.getStock()));
                noZone = false;
                break;
            } else if (allDepot.equals("Tous")) {
                mGeographicalArea.setText("");
                mStock.setText(String.valueOf(omh.getStockTotal()));
                noZone = false;
                break;
            }
        }
        // Reached with an empty zone list, or when no zone is flagged and the choice is not
        // "Tous"; stock then reads 0.
        if (noZone) {
            mGeographicalArea.setText("");
            mStock.setText("0");
        }

        checkTreated(omh);
    }

    private void checkTreated(ObjectMatchHolder omh) {
        if (omh.isTreated()) {
            int color;
            String text;
            // Any substitution marks the line complete whatever the counts. Otherwise, accepted
            // different from request counts as partial, and 0 (or null) accepted is a stock error.
            if (omh.getSubstitution() == null && !omh.getRequest().equals(omh.getAccepted())) { // Partielle
                // Example: request 5, no substitution: accepted 3 gives the orange partial chip,
                // accepted 0 or null the red stock error; accepted 5, or any substitution, gives
                // green.
                if(omh.getAccepted() == null || omh.getAccepted() == 0) { // Erreur stock
                    color = android.R.color.holo_red_light;
                    text = itemView.getResources()
                            .getString(R.string.officentral_products_requests_stock_error);
                } else { // Partielle
                    color = android.R.color.holo_orange_light;
                    text = itemView.getResources()
                            .getString(R.string.officentral_products_requests_partielle);
                }
            } else { // Complète
                color = android.R.color.holo_green_light;
                text = itemView.getResources()
                        .getString(R.string.officentral_products_requests_complete);
            }

            mStateAccepted.setChipBackgroundColorResource(color);
            mStateAccepted.setText(text);
            mStateAccepted.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the chip's space, so untreated rows keep the same
            // layout as treated ones.
            mStateAccepted.setVisibility(View.INVISIBLE);
        }
    }

}
