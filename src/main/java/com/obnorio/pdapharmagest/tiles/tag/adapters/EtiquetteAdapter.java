/*
 * Displays a list of products in a RecyclerView, one item_etiquette_info row per product, each
 * filled by an EtiquetteViewHolder. The list given to the constructor is kept by reference and
 * changed in place by addEtiquette and removeAll, so caller and adapter share its contents. Each
 * change calls notifyDataSetChanged, which redraws every row.
 */
package com.obnorio.pdapharmagest.tiles.tag.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.tag.entities.ProductInformationsPOJO;
import com.obnorio.pdapharmagest.tiles.tag.viewholders.EtiquetteViewHolder;

import java.util.List;

public class EtiquetteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<ProductInformationsPOJO> mProducts;

    public Context getContext(){
        return mContext;
    }

    public List<ProductInformationsPOJO> getProducts(){
        return mProducts;
    }

    /**
     * The list is not copied and must accept addAll and clear.
     */
    public EtiquetteAdapter(Context mContext,List<ProductInformationsPOJO> mProducts) {

        this.mProducts = mProducts;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_etiquette_info, parent, false);
        return new EtiquetteViewHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only EtiquetteViewHolder instances.
        EtiquetteViewHolder etiquetteViewHolder = ((EtiquetteViewHolder) holder);


        etiquetteViewHolder.bind(mProducts.get(position));



    }




    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * Appends to the current rows rather than replacing them. Callers clear the list first when it
     * should show a single tag.
     */
    public void addEtiquette (List<ProductInformationsPOJO> products){
        this.mProducts.addAll(products);
        notifyDataSetChanged();
    }

    public void removeAll (){
        this.mProducts.clear();
        notifyDataSetChanged();
    }
}
