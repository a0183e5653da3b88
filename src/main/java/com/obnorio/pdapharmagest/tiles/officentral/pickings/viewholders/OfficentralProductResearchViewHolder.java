/*
 * Row of a product search list that shows a product's code and name. bind stores the JsonProduct
 * in the item view's tag, and the click handler set once in the constructor reads that tag back. A
 * click therefore reports whichever product the recycled row currently shows.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProduct;

public class OfficentralProductResearchViewHolder extends RecyclerView.ViewHolder {

    private final TextView mProductCode;
    private final TextView mProductName;

    public OfficentralProductResearchViewHolder(View itemView, OnProductSelectedListener listener) {
        super(itemView);

        // With a null listener the click is ignored.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProductSelected((JsonProduct)v.getTag());
            }
        });

        this.mProductCode = (TextView) itemView.findViewById(R.id.product_code);
        this.mProductName = (TextView) itemView.findViewById(R.id.product_name);
    }

    public void bind(JsonProduct product) {
        // The click handler casts this tag, so it must be set here on every bind.
        this.itemView.setTag(product);

        this.mProductCode.setText(product.getProductCode());
        this.mProductName.setText(product.getProductName());
    }

    public interface OnProductSelectedListener {
        public void onProductSelected(JsonProduct product);
    }
}
