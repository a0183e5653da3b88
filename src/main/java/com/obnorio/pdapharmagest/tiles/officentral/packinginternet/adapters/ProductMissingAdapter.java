/*
 * Shows a list of missing products in a RecyclerView, inflating each row from the fragment's
 * activity, tagging it with its ProductMissing and letting ProductMissingViewHolder fill it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.ProductMissing;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewholders.ProductMissingViewHolder;

import java.util.List;

public class ProductMissingAdapter extends RecyclerView.Adapter<ProductMissingViewHolder> {

    private Fragment context;
    /**
     * Held by reference: the adapter reads whatever the caller's list holds at bind time and never
     * changes it.
     */
    private List<ProductMissing> productMissingList;

    public ProductMissingAdapter(Fragment context, List<ProductMissing> productMissingList){
        this.context = context;
        this.productMissingList = productMissingList;
    }


    @NonNull
    @Override
    public ProductMissingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater  inflater = LayoutInflater.from(context.getActivity());
        return new ProductMissingViewHolder(inflater.inflate(R.layout.item_packing_internet_product_missing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductMissingViewHolder holder, int position) {
        // The item comes from the holder's absolute position; the position argument is unused.
        int destinationIndex = holder.getAbsoluteAdapterPosition();
        ProductMissing product = productMissingList.get(destinationIndex);
        holder.itemView.setTag(product);
        holder.bind(product);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no bind calls.
        return productMissingList.size();
    }

}
