/*
 * Displays the stock entries of one product to restock, one row per ProductStock, inflating
 * item_restock_product_stock and letting the view holder fill each row.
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
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.RestockProductWarehouseViewHolder;

import java.util.List;

/**
 * Adapter pour la liste des stocks d'un produit de réapprovisionnement
 */
public class RestockProductWarehousesAdapter extends RecyclerView.Adapter<RestockProductWarehouseViewHolder> {

    private final Context mContext;
    private final List<ProductStock> productsStocks;

    /**
     * The caller's list is kept as given and must not be null, since getItemCount reads its size
     * directly.
     */
    public RestockProductWarehousesAdapter(Context mContext, List<ProductStock> productsStocks) {
        this.mContext = mContext;
        this.productsStocks = productsStocks;
    }


    @NonNull
    @Override
    public RestockProductWarehouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View main_view = inflater.inflate(R.layout.item_restock_product_stock, parent, false);
        return new RestockProductWarehouseViewHolder(main_view);
    }

    @Override
    public void onBindViewHolder(@NonNull RestockProductWarehouseViewHolder holder, int position) {
       // The holder's absolute position selects the stock, so each row shows the entry at that
       // index in the list.
       int adapterPosition = holder.getAbsoluteAdapterPosition();
        ProductStock stock = productsStocks.get(adapterPosition);
        holder.bind(stock);
    }

    @Override
    public int getItemCount() {
        return productsStocks.size();
    }
}
