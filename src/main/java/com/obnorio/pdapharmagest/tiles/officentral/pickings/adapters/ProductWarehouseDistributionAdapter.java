/*
 * Shows one row per accepted distribution entry, binding each entry to a holder that reports back
 * through the shared warehouse listener. The list is held as given, so later changes to it show
 * only after the owner notifies this adapter.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProductWarehouseDistributionViewHolder;

import java.util.List;

public class ProductWarehouseDistributionAdapter extends RecyclerView.Adapter<ProductWarehouseDistributionViewHolder> {

    private final Context mContext;
    private final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener listener;

    /**
     * Held by reference, not copied. It may be null, which yields zero rows.
     */
    private final List<ProductRequestAccepted> mStocks;

    public ProductWarehouseDistributionAdapter(Context context, List<ProductRequestAccepted> stocks, ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener l) {
        mContext = context;
        listener = l;

        mStocks = stocks;
    }


    @NonNull
    @Override
    public ProductWarehouseDistributionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_product_distribution_warehouse, parent, false);

        return new ProductWarehouseDistributionViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductWarehouseDistributionViewHolder holder, int position) {
        int pos = holder.getAbsoluteAdapterPosition();
        if (mStocks != null) {
            holder.bind(mStocks.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return mStocks == null ? 0 : mStocks.size();
    }

}
