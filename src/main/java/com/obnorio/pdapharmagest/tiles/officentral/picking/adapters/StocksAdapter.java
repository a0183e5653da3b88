/*
 * Displays the warehouse stocks of one product, one editable row per ProductStock. One update
 * listener is handed to each view holder when it is created, so all rows report their changes to
 * the same place. The list is kept as given rather than copied.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductStockViewHolder;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.listeners.OnUpdateProductStockListener;

import java.util.List;

/**
 * Adapter des stocks (entrepôts) d'un produit
 */
public class StocksAdapter extends RecyclerView.Adapter<ProductStockViewHolder> {

    private final Context mContext;
    private final List<ProductStock> mProductStocks;
    private final OnUpdateProductStockListener mOnUpdateProductStockListener;

    public StocksAdapter(
            final Context context,
            final List<ProductStock> productStocks,
            final OnUpdateProductStockListener onUpdateProductStockListener) {
        this.mContext = context;
        this.mProductStocks = productStocks;
        this.mOnUpdateProductStockListener = onUpdateProductStockListener;
    }

    @NonNull
    @Override
    public ProductStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);
        final View main_view = inflater.inflate(R.layout.item_product_distribution_stock, parent, false);
        // The listener is given at creation rather than in bind, so recycled holders keep the same
        // one.
        return new ProductStockViewHolder(main_view, this.mOnUpdateProductStockListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductStockViewHolder holder, int position) {
        // The holder's absolute position picks the stock to show.
        final int adapterPosition = holder.getAbsoluteAdapterPosition();
        ProductStock product_stock = mProductStocks.get(adapterPosition);
        holder.bind(product_stock);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any stocks are
        // loaded.
        return this.mProductStocks != null ? this.mProductStocks.size() : 0;
    }
}
