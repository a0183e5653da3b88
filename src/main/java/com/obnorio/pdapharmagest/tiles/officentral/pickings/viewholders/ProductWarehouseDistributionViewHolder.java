/*
 * Row that edits the quantity accepted from one warehouse through a SpinEdit. bind stores the
 * ProductRequestAccepted in the item view's tag. The value-change callback writes each new value
 * back into that object and then notifies the listener, so the model is changed in place and the
 * owner only learns that something changed.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.utils.components.SpinEdit;

public class ProductWarehouseDistributionViewHolder extends RecyclerView.ViewHolder {

    private final TextView mWarehouse;
    private final SpinEdit mAccepted;
    private final OnProductWarehouseDistributionListener listener;

    public ProductWarehouseDistributionViewHolder(View itemView, OnProductWarehouseDistributionListener listener) {
        super(itemView);

        this.listener = listener;

        this.mWarehouse = itemView.findViewById(R.id.warehouse);
        this.mAccepted = itemView.findViewById(R.id.accepted);

        // Registered once; the tag is read when the value changes, so the update goes to the
        // object bound at that moment.
        this.mAccepted.setSpinEditValueChangedListener(newValue -> {
            ProductRequestAccepted accepted = (ProductRequestAccepted) itemView.getTag();
            // A row bound with null has a null tag, so its edits are ignored.
            if (accepted != null) {
                accepted.setAccepted(newValue);

                if (this.listener != null) {
                    this.listener.onDatasetChanged();
                }
            }
        });
    }

    public void bind(ProductRequestAccepted accepted) {
        this.itemView.setTag(accepted);
        if (accepted != null) {
            this.mWarehouse.setText(accepted.getWarehouse());
            this.mAccepted.setValue(accepted.getAccepted());
        } else {
            // Blank texts for a null entry; the null tag set above keeps later edits from writing
            // anywhere.
            this.mWarehouse.setText("");
            this.mAccepted.setText("");
        }
    }

    public interface OnProductWarehouseDistributionListener {
        void onDatasetChanged();
    }
}
