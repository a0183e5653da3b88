/*
 * Lists product search results and returns the chosen one to the calling screen. Each row holder
 * gets a callback that, when fired with a product, puts it in a result intent, sets
 * RESULT_FIRST_USER and finishes the hosting activity, so one choice ends the search screen.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.OfficentralProductResearchViewHolder;

import java.util.List;

public class ProductResearchAdapter extends RecyclerView.Adapter<OfficentralProductResearchViewHolder> {

    private final List<JsonProduct> mOfficentralProducts;

    private final AppCompatActivity activity;

    public ProductResearchAdapter(AppCompatActivity activity, List<JsonProduct> officentralProducts) {
        this.mOfficentralProducts = officentralProducts;
        this.activity = activity;
    }


    @NonNull
    @Override
    public OfficentralProductResearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_product_officentral_product_research, parent, false);

        // The receiving screen gets RESULT_FIRST_USER as the result code, not RESULT_OK. It must
        // read the product under the same extra key, "officentral-product-research".
        return new OfficentralProductResearchViewHolder(view, produitOfficentral -> {
            Intent intent = new Intent();
            intent.putExtra("officentral-product-research", produitOfficentral);
            activity.setResult(Activity.RESULT_FIRST_USER, intent);
            activity.finish();
        });
    }

    @Override
    public void onBindViewHolder(@NonNull OfficentralProductResearchViewHolder holder, int position) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        holder.bind(mOfficentralProducts.get(adapterPosition));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since size is called on it
        // directly.
        return mOfficentralProducts.size();
    }

}
