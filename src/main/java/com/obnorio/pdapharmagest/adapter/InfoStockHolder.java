/*
 * Holds one per-warehouse stock row for a product, filling the depot name, the geographical area
 * label and the current, minimum and maximum stock figures. Each figure is written to both an
 * editable field and a plain text view. Whichever of each pair is on screen therefore carries the
 * same number.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;

class InfoStockHolder extends RecyclerView.ViewHolder
    {
        private TextView mDepotTV;
        private TextView mZoneGeoTV;
        /**
         * Public so code outside the holder can reach the edit fields and their text twins
         * directly.
         */
        public  EditText mStockET;
        public TextView  mStockTV;
        public EditText  mStockMiniET;
        public TextView  mStockMiniTV;
        public EditText  mStockMaxiET;
        public TextView  mStockMaxiTV;

        public InfoStockHolder( View itemView )
        {
            super( itemView );
            mDepotTV = itemView.findViewById( R.id.list_item_info_stock_depot );
            mZoneGeoTV = itemView.findViewById( R.id.list_item_info_stock_zone_geo );
            mStockET = itemView.findViewById( R.id.list_item_info_stock_stock_et );
			mStockTV = itemView.findViewById( R.id.list_item_info_stock_stock_tv );
			mStockMiniET = itemView.findViewById( R.id.list_item_info_stock_stock_mini_et );
			mStockMiniTV = itemView.findViewById( R.id.list_item_info_stock_stock_mini_tv );
			mStockMaxiET = itemView.findViewById( R.id.list_item_info_stock_stock_maxi_et );
			mStockMaxiTV = itemView.findViewById( R.id.list_item_info_stock_stock_maxi_tv );
        }

        public void bindInfoStockItem( JsonProductGeographicalStock etiquette)
        {
            mDepotTV.setText(etiquette.getWarehouse());
            // The area is optional; when it is absent the label is cleared so a recycled row does
            // not keep the previous warehouse's zone.
            if (etiquette.getGeographicalArea() != null){
                mZoneGeoTV.setText(etiquette.getGeographicalArea().getLabel());
            } else {
                mZoneGeoTV.setText(null);
            }
            // %d renders the integer with no grouping, so 1500 shows as 1500 rather than 1,500.
            mStockET.setText(String.format("%d", etiquette.getStock()));
            mStockTV.setText(String.format("%d", etiquette.getStock()));
            mStockMiniET.setText(String.format("%d", etiquette.getMinStock()));
            mStockMiniTV.setText(String.format("%d", etiquette.getMinStock()));
            mStockMaxiET.setText(String.format("%d", etiquette.getMaxStock()));
            mStockMaxiTV.setText(String.format("%d", etiquette.getMaxStock()));

        }
    }
