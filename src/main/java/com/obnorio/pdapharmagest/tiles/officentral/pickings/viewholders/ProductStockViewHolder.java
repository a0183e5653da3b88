/*
 * Row showing one warehouse's stock for a product: warehouse name, an optional geographical area
 * and the stock count.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductStock;

import org.apache.commons.lang3.StringUtils;

public class ProductStockViewHolder extends RecyclerView.ViewHolder {

    private final TextView mWarehouse;
    private final TextView mGeographicalArea;
    private final TextView mStock;

    public ProductStockViewHolder(View itemView) {
        super(itemView);

        this.mWarehouse = (TextView) this.itemView.findViewById(R.id.warehouse);
        this.mGeographicalArea = (TextView) this.itemView.findViewById(R.id.geographical_area);
        this.mStock = (TextView) this.itemView.findViewById(R.id.stock);
    }

    public void bind(ProductStock stock) {
        // A null stock changes nothing, and the views keep whatever they last showed.
        if (stock != null) {
            this.mWarehouse.setText(stock.getWarehouse());
            // Null or empty area collapses the view with GONE; otherwise it is made visible again,
            // since a recycled row may have hidden it.
            if (StringUtils.isEmpty(stock.getGeographicalArea())) {
                this.mGeographicalArea.setVisibility(View.GONE);
            } else {
                this.mGeographicalArea.setVisibility(View.VISIBLE);
                this.mGeographicalArea.setText(stock.getGeographicalArea());
            }
            this.mStock.setText(String.valueOf(stock.getStock()));
        }
    }
}
