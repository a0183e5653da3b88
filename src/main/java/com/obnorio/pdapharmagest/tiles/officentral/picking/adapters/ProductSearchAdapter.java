/*
 * Shows the products found by a search, and each row reports a click to an optional listener with
 * the product bound to it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnProductSelectedClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProduct;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductSearchViewHolder;

import java.util.List;

public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchViewHolder> {

    @NonNull
    private final Context mContext;

    /**
     * A null list is allowed and gives zero rows, so binding never reads it.
     */
    @Nullable
    private final List<JsonProduct> mProducts;

    @Nullable
    private final OnProductSelectedClickListener mListener;

    public ProductSearchAdapter(@NonNull final Context pContext,
                                @Nullable final List<JsonProduct> pProducts,
                                @Nullable final OnProductSelectedClickListener pListener) {
        this.mContext = pContext;
        this.mProducts = pProducts;
        this.mListener = pListener;
    }

    @NonNull
    @Override
    public ProductSearchViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);
        final View view = inflater.inflate(R.layout.item_export_list, parent, false);

        return new ProductSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductSearchViewHolder holder, final int position) {
        final int index = holder.getAbsoluteAdapterPosition();
        final JsonProduct product = this.mProducts.get(index);

        // The handler reads the product from the view's tag at click time instead of capturing it,
        // so after the row is recycled a click reports the product bound last; a missing listener
        // or tag means the click is ignored.
        holder.itemView.setOnClickListener(view -> {
            if (this.mListener != null) {
                final JsonProduct jsonProduct = (JsonProduct) view.getTag();

                if (jsonProduct != null) {
                    this.mListener.onProductSelectedClick(jsonProduct);
                }
            }
        });
        // The tag is set after the listener but before bind; it only has to be in place before a
        // click can happen.
        holder.itemView.setTag(product);

        holder.bind(product);
    }

    @Override
    public int getItemCount() {
        return (this.mProducts != null) ? this.mProducts.size() : 0;
    }
}
