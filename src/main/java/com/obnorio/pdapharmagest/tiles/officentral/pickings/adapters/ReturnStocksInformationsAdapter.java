/*
 * Feeds a RecyclerView with one row per ProductReturn in the list given to the constructor. Each
 * row is inflated from item_stock_information_officentral_return and filled by
 * ReturnStockInformationViewHolder.bind. The list is kept by reference and not copied, so the
 * caller owns it and must notify the adapter after changing it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductReturn;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ReturnStockInformationViewHolder;

import java.util.List;

public class ReturnStocksInformationsAdapter extends RecyclerView.Adapter<ReturnStockInformationViewHolder> {

    private final Context mContext;
    private final List<ProductReturn> productsReturns;

    public ReturnStocksInformationsAdapter(Context context, List<ProductReturn> productsReturns) {
        mContext = context;
        this.productsReturns = productsReturns;
    }

    @NonNull
    @Override
    public ReturnStockInformationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The parent's context is cast to the holder's listener, so the screen hosting this list
        // must implement OnReturnStockViewHolderListener, or row creation throws a
        // ClassCastException.
        return new ReturnStockInformationViewHolder(
            inflater.inflate(R.layout.item_stock_information_officentral_return, parent, false),
            (ReturnStockInformationViewHolder.OnReturnStockViewHolderListener) parent.getContext()
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnStockInformationViewHolder holder, int position) {
        // The entry is picked by the holder's absolute adapter position, which points at the row
        // being bound.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        holder.bind(productsReturns.get(adapterPosition));
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so the constructor must be given a non-null list.
        return productsReturns.size();
    }
}
