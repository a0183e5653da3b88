package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProduct;

/**
 * Search result row. The product is stored as the item view's tag so that click handlers can read
 * it back.
 */
public class ProductSearchViewHolder extends RecyclerView.ViewHolder {

    /**
     * Display the product code.
     */
    private final TextView mProductCode;

    /**
     * Display the product name.
     */
    private final TextView mProductName;

    /**
     * Constructor.
     *
     * @param pItem Inflated item View.
     */
    public ProductSearchViewHolder(final View pItem) {
        super(pItem);

        // Get Views
        this.mProductCode = pItem.findViewById(R.id.product_code);
        // The code field takes no focus and has no input type, so tapping it opens no keyboard.
        // The tap is forwarded to the row's own click listener.
        this.mProductCode.setFocusable(false);
        this.mProductCode.setInputType(0);
        this.mProductCode.setOnClickListener((view) -> itemView.callOnClick());
        this.mProductName = pItem.findViewById(R.id.product_name);
    }

    /**
     * @param product
     */
    public void bind(final JsonProduct product) {

        // Set item View tag to product
        this.itemView.setTag(product);

        // Fill text views with product informations
        this.mProductCode.setText(product.getProductCode());
        this.mProductName.setText(product.getProductName());
    }

}
