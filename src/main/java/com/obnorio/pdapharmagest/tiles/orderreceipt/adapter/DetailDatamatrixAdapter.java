/*
 * RecyclerView adapter that shows a list of DatamatrixContainer entries, one
 * item_detail_datamatrix row per entry, inflated with the Context given at construction. The
 * constructor stores the caller's list by reference without copying it, so the row count always
 * follows that list's current size, and changes the caller makes appear only once the adapter is
 * notified.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.DetailDatamatrixViewHolder;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.List;

public class DetailDatamatrixAdapter extends RecyclerView.Adapter<DetailDatamatrixViewHolder> {

    private final Context context;
    private final List<DatamatrixContainer> codeDatamatrixList;

    public DetailDatamatrixAdapter(Context context, List<DatamatrixContainer> codeDatamatrixList){

        this.context = context;
        this.codeDatamatrixList = codeDatamatrixList;
    }

    @NonNull
    @Override
    public DetailDatamatrixViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get the LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the layout for each list row
        View view = inflater.inflate(R.layout.item_detail_datamatrix, parent, false);
        return new DetailDatamatrixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailDatamatrixViewHolder holder, int position) {
        // The entry is fetched using the holder's absolute adapter position, not the position
        // argument, so that index must be valid in codeDatamatrixList when binding happens.
        int positionHolder = holder.getAbsoluteAdapterPosition();
        DatamatrixContainer codeData = codeDatamatrixList.get(positionHolder);

        holder.bind(codeData);
    }

    @Override
    public int getItemCount() {
        return codeDatamatrixList.size();
    }
}
