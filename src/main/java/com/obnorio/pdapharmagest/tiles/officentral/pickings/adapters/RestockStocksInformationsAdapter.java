/*
 * Shows one row per product stock entry, binding each entry to a restock stock information holder.
 * The list is held as given and must be non-null, since getItemCount and binding use it directly.
 * Changes to the list appear only after the owner notifies this adapter.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.RestockStockInformationViewHolder;

import java.util.List;

public class RestockStocksInformationsAdapter extends RecyclerView.Adapter<RestockStockInformationViewHolder> {

    private final Context mContext;

    private final List<ProductStock> productsStocks;

    public RestockStocksInformationsAdapter(Context context, List<ProductStock> productsStocks) {
        this.mContext = context;
        this.productsStocks = productsStocks;
    }

    @NonNull
    @Override
    public RestockStockInformationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_stock_information_officentral_restock, parent, false);

        return new RestockStockInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RestockStockInformationViewHolder holder, int position) {
        // The holder's position indexes productsStocks directly, with no filtering or reordering
        // between the two.
        int pos = holder.getAbsoluteAdapterPosition();
        holder.bind(productsStocks.get(pos));
    }

    @Override
    public int getItemCount() {
        return productsStocks.size();
    }

}
