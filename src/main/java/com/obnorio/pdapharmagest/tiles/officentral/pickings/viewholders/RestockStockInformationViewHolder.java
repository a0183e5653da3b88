/*
 * Row showing one ProductStock's warehouse, geographical area and stock, with the stock formatted
 * for the device locale; the bound stock is kept in the item view's tag.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductStock;

import java.text.NumberFormat;

public class RestockStockInformationViewHolder extends RecyclerView.ViewHolder {

    private final TextView mDepot;
    private final TextView mGeographicalArea;
    private final TextView mQuantity;

    public RestockStockInformationViewHolder(View itemView) {
        super(itemView);

        this.mDepot = itemView.findViewById(R.id.list_item_info_stock_depot);
        this.mGeographicalArea = itemView.findViewById(R.id.list_item_info_stock_zone_geo);
        this.mQuantity = itemView.findViewById(R.id.list_item_info_stock_stock_tv);
    }

    public void bind(ProductStock stock) {
        // Lets code holding only the view retrieve the bound stock.
        this.itemView.setTag(stock);

        this.mDepot.setText(stock.getWarehouse());
        this.mGeographicalArea.setText(stock.getGeographicalArea());
        // The integer format groups digits by the default locale, for example 12500 as "12,500" in
        // English and with a space separator in French.
        this.mQuantity.setText(NumberFormat.getIntegerInstance().format(stock.getStock()));
    }
}
