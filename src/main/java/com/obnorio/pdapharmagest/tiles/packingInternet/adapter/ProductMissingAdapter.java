/*
 * Shows a list of ProductMissing entries, one row inflated from
 * item_packing_internet_product_missing per entry, each bound by a ProductMissingViewHolder and
 * tagged with its entry.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.ProductMissing;
import com.obnorio.pdapharmagest.tiles.packingInternet.viewholder.ProductMissingViewHolder;

import java.util.List;

/**
 * Classe qui dispose les produits manquants
 * On déroule un adapter classique avec les ViewHolder pour gérer et afficher les informations.
 */
public class ProductMissingAdapter extends RecyclerView.Adapter<ProductMissingViewHolder> {

    private Fragment context;
    /**
     * Kept by reference: the row count follows its current size, so changes to it should go
     * together with a notify call on the adapter.
     */
    private List<ProductMissing> productMissingList;

    public ProductMissingAdapter(Fragment context, List<ProductMissing> productMissingList) {
        this.context = context;
        this.productMissingList = productMissingList;
    }

    @Override
    public ProductMissingViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        // Uses the activity of the fragment, so the fragment must be attached when rows are
        // created.
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new ProductMissingViewHolder(layoutInflater.inflate(R.layout.item_packing_internet_product_missing,
                vg, false));
    }

    @Override
    public void onBindViewHolder(ProductMissingViewHolder holder, int position) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();

        ProductMissing productMissing = productMissingList.get(adapterPosition);
        // The tag lets code that holds only the row view recover its ProductMissing.
        holder.itemView.setTag(productMissing);

        holder.bind(productMissing);
    }

    @Override
    public int getItemCount() {
        return productMissingList.size();
    }

}
