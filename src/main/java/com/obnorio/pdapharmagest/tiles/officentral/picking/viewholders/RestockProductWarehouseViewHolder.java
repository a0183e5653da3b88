/*
 * Fills one read-only stock row with a warehouse, its geographical area and its stock count, and
 * shows an italic placeholder string when the area is blank.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;

import java.text.NumberFormat;

import org.apache.commons.lang3.StringUtils;

public class RestockProductWarehouseViewHolder extends RecyclerView.ViewHolder {

    private final TextView mWarehouse, mGeographicalArea;
    private final TextView mQuantity;

    public RestockProductWarehouseViewHolder(@NonNull View view) {

        super(view);

        mWarehouse = view.findViewById(R.id.warehouse);
        mGeographicalArea = view.findViewById(R.id.geographical_area);
        mQuantity = view.findViewById(R.id.stock);
    }

    public void bind(ProductStock productStock) {

        // Null input changes nothing, so the row keeps the tag and text of whatever it showed
        // before.
        if(productStock != null) {

            itemView.setTag(productStock);

            mWarehouse.setText(productStock.getWarehouse());
            // Resets the style first because a recycled row may still be italic from an earlier
            // placeholder; Typeface.create keeps the current font family.
            mGeographicalArea.setTypeface(Typeface.create(mGeographicalArea.getTypeface(), Typeface.NORMAL));

            if(StringUtils.isNotBlank(productStock.getGeographicalArea()))
                mGeographicalArea.setText(productStock.getGeographicalArea());
            else {

                mGeographicalArea.setTypeface(null, Typeface.ITALIC);
                mGeographicalArea.setText(R.string.officentral_restock_warehouse_no_geo_area);
            }

            // Formatted with the default locale's digit grouping, e.g. 12345 shows as "12,345" in
            // an English locale.
            mQuantity.setText(NumberFormat.getIntegerInstance().format(productStock.getStock()));
        }
    }
}
