/*
 * Shows one warehouse row for a product return and lets the user edit the quantity to return. bind
 * stores the ProductReturn in the view's tag. When the SpinEdit value changes, the listener writes
 * the new return quantity to that object. If the adapter currently binding this holder implements
 * OnUpdateAdapterDataListener, the listener also reports the changed item and its position.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnUpdateAdapterDataListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductReturn;
import com.obnorio.pdapharmagest.utils.components.SpinEdit;

import org.apache.commons.lang3.StringUtils;

public class ReturnProductWarehouseDistributionViewHolder extends RecyclerView.ViewHolder {

    private final TextView mWarehouse, mGeographicalArea;
    private final TextView mStock;
    private final SpinEdit mAccepted;

    public ReturnProductWarehouseDistributionViewHolder(@NonNull View view) {

        super(view);

        mWarehouse = view.findViewById(R.id.warehouse);
        mGeographicalArea = view.findViewById(R.id.geographical_area);
        mStock = view.findViewById(R.id.stock);
        mAccepted = view.findViewById(R.id.accepted);

        // This is the item view's tag, since view is the view passed to super.
        mAccepted.setSpinEditValueChangedListener((value) -> {

            ProductReturn productReturn = (ProductReturn)view.getTag();

            if(productReturn != null) {

                productReturn.setReturnQuantity(value);

                // Adapters that don't implement the interface still see the new quantity on the
                // entity but get no call; the cast assumes the listener's type parameter is
                // ProductReturn.
                if(getBindingAdapter() instanceof OnUpdateAdapterDataListener)
                    ((OnUpdateAdapterDataListener<ProductReturn>)getBindingAdapter()).onModify(productReturn,
                            getBindingAdapterPosition());
            }
        });
    }

    public void bind(ProductReturn productReturn) {

        // Null input leaves the previous tag and text in place.
        if(productReturn != null) {

            itemView.setTag(productReturn);

            mWarehouse.setText(productReturn.getWarehouse());

            if(StringUtils.isNotBlank(productReturn.getGeographicalArea())) {

                // The style is set on both branches so that a recycled row never keeps the italic
                // style of a placeholder.
                mGeographicalArea.setTypeface(null, Typeface.NORMAL);
                mGeographicalArea.setText(productReturn.getGeographicalArea());
            } else {

                mGeographicalArea.setTypeface(null, Typeface.ITALIC);
                mGeographicalArea.setText(R.string.officentral_restock_warehouse_no_geo_area);
            }

            // Plain String.valueOf, so there is no digit grouping here, unlike the restock row.
            mStock.setText(String.valueOf(productReturn.getStock()));
            mAccepted.setText(String.valueOf(productReturn.getReturnQuantity()));
        }
    }
}
