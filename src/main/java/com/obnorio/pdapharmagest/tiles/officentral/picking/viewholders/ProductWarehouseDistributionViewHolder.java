/*
 * Binds one warehouse row of an accepted-quantity distribution and writes user edits back to its
 * item. bind stores the ProductRequestAccepted in the item view's tag. The SpinEdit value listener
 * later reads that tag, sets the accepted quantity on the same object and tells the optional
 * listener that the data set changed.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.utils.components.SpinEdit;

public class ProductWarehouseDistributionViewHolder extends RecyclerView.ViewHolder {

    private final OnProductWarehouseDistributionListener listener;

    private final TextView mWarehouse;

    private final SpinEdit mAccepted;

    public ProductWarehouseDistributionViewHolder(@NonNull View view,
                                                  OnProductWarehouseDistributionListener productWarehouseDistributionListener) {

        super(view);

        listener = productWarehouseDistributionListener;

        mWarehouse = itemView.findViewById(R.id.warehouse);
        mAccepted = itemView.findViewById(R.id.accepted);

        // Clicks on the spinner are passed on to the row, so whatever click listener the row has
        // also runs when the spinner itself is tapped.
        mAccepted.setOnClickListener(v -> itemView.callOnClick());
        mAccepted.setSpinEditValueChangedListener((value) -> {

            ProductRequestAccepted pra = (ProductRequestAccepted)itemView.getTag();

            // A row bound with null has a null tag, so edits on it change nothing and raise no
            // callback.
            if(pra != null) {

                pra.setAccepted(value);

                if(listener != null)
                    listener.onDatasetChanged();
            }
        });
    }

    public void bind(ProductRequestAccepted productRequestAccepted) {

        // The tag is set before the null check so that a recycled row never keeps its previous
        // item.
        itemView.setTag(productRequestAccepted);

        if(productRequestAccepted != null) {

            mWarehouse.setText(productRequestAccepted.getWarehouse());
            mAccepted.setValue(productRequestAccepted.getAccepted());
        }
        else {

            mWarehouse.setText("");
            mAccepted.setText("");
        }
    }

    public interface OnProductWarehouseDistributionListener {

        void onDatasetChanged();
    }
}
