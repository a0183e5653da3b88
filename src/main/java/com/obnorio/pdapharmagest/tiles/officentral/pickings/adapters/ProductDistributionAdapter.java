/*
 * Lists, for one product request, each picking request it is distributed to, together with its
 * accepted distribution entries. The rows are the keys of the request's distribution map, copied
 * into a list once at construction so each position maps to a fixed key. Binding looks up that
 * key's list in the same map. The warehouse listener is handed to every row holder. A null map
 * gives zero rows.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProductDistributionViewHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProductWarehouseDistributionViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDistributionAdapter extends RecyclerView.Adapter<ProductDistributionViewHolder> {

    private final Context mContext;
    private final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener listener;

    private final List<PickingRequest> mPickingRequest;
    private final Map<PickingRequest, List<ProductRequestAccepted>> mDistributions;


    public ProductDistributionAdapter(Context context, ProductRequest request, ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener l) {
        mContext = context;
        listener = l;

        mDistributions = request.getDistributions();
        // Row order is the map's key iteration order at this moment, and keys added to the map
        // later get no row.
        mPickingRequest = mDistributions != null ? new ArrayList<>(mDistributions.keySet()) : null;
    }


    @NonNull
    @Override
    public ProductDistributionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_product_distribution, parent, false);

        return new ProductDistributionViewHolder(mContext, view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDistributionViewHolder holder, int position) {
        // pos indexes mPickingRequest. That list is null only when getItemCount reports zero rows,
        // so the null check never skips a real row.
        int pos = holder.getAbsoluteAdapterPosition();
        if (mPickingRequest != null) {
            PickingRequest request = mPickingRequest.get(pos);
            holder.bind(request, mDistributions.get(request));
        }
    }

    @Override
    public int getItemCount() {
        return mPickingRequest == null ? 0 : mPickingRequest.size();
    }

}
