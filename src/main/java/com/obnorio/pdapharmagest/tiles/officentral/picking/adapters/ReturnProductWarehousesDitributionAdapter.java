/*
 * Displays the per-warehouse entries of a product being returned, one row per ProductReturn. As an
 * update listener, it redraws every row when an entry is modified, and it totals the quantities
 * being returned. The caller's list is kept as given, and getProductsReturns exposes that same
 * list so edits made through the rows can be read back.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnUpdateAdapterDataListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductReturn;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ReturnProductWarehouseDistributionViewHolder;

import java.util.List;

/**
 * Adapter des stocks (entrepôts) d'un produit de retour
 */
public class ReturnProductWarehousesDitributionAdapter extends RecyclerView.Adapter<ReturnProductWarehouseDistributionViewHolder> implements OnUpdateAdapterDataListener<ProductReturn> {

    private final Context mContext;
    private final List<ProductReturn> mProductsReturns;

    public List<ProductReturn> getProductsReturns() {
        return mProductsReturns;
    }

    public ReturnProductWarehousesDitributionAdapter(final Context context, final List<ProductReturn> products) {
        this.mContext = context;
        this.mProductsReturns = products;
    }

    @NonNull
    @Override
    public ReturnProductWarehouseDistributionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);
        final View view = inflater.inflate(R.layout.item_return_product_warehouse_distribution, parent, false);
        return new ReturnProductWarehouseDistributionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReturnProductWarehouseDistributionViewHolder holder, final int position) {
        final int elementAdapterPosition = holder.getAbsoluteAdapterPosition();
        final ProductReturn product = this.mProductsReturns.get(elementAdapterPosition);
        holder.bind(product);
    }

    @Override
    public int getItemCount() {
        return this.mProductsReturns.size();
    }

    @Override
    public void onModify(final ProductReturn element, final int position) {
        // The whole list is redrawn, whatever position was reported.
        notifyDataSetChanged();
    }

    @Override
    public void onAdd(final ProductReturn element, final int position) {
    }

    @Override
    public void onDelete(final ProductReturn element, final int position) {
    }

    /**
     * Sums getReturnQuantity over all entries and returns 0 when the list is null. Example:
     * quantities 2, 0 and 5 give 7.
     */
    public int getTotalReturnQuantity() {
        return mProductsReturns != null ? mProductsReturns.stream().mapToInt(ProductReturn::getReturnQuantity).sum() : 0;
    }
}
