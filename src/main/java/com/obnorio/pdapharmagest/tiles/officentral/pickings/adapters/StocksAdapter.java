/*
 * Shows ProductStock entries in a RecyclerView, one item_officentral_product_distribution_stock
 * row per entry, each filled by ProductStockViewHolder.bind. The list is kept as given and not
 * copied, so changes made by the caller show up after the adapter is notified.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProductStockViewHolder;

import java.util.List;

public class StocksAdapter extends RecyclerView.Adapter<ProductStockViewHolder> {

    private final Context mContext;
    private final List<ProductStock> mProductStocks;

    public StocksAdapter(Context context, List<ProductStock> productStocks) {
        mContext = context;
        mProductStocks = productStocks;
    }

    @NonNull
    @Override
    public ProductStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ProductStockViewHolder(inflater.inflate(R.layout.item_officentral_product_distribution_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductStockViewHolder holder, int position) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        // The entry is taken at the holder's absolute adapter position for the row being bound.
        holder.bind(mProductStocks.get(adapterPosition));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives and
        // onBindViewHolder is then never called.
        return mProductStocks != null ? mProductStocks.size() : 0;
    }
}
