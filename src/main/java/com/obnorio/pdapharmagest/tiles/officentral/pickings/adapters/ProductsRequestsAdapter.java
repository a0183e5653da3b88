/*
 * Lists product requests for picking, filtered by geographical area and sorted by name, code or
 * area. Rows come from mFilteredProductsRequests, which starts as a copy of the full list
 * mProducts and is replaced by each filter result. A tap, or a scanned product code, launches the
 * distribution screen with the whole displayed list and the chosen index into it. Afterwards,
 * update copies treated results back into the matching requests of the full list.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.activities.ProductDistributionActivity;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProductRequestViewHolder;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;

public class ProductsRequestsAdapter extends RecyclerView.Adapter<ProductRequestViewHolder> implements Filterable {

    private final Context mContext;
    private final List<ProductRequest> mProducts;
    private List<ProductRequest> mFilteredProductsRequests;

    private final ActivityResultLauncher<Intent> launcherDistributionActivity;

    private final ProductsFilter mFilter;

    public ProductsRequestsAdapter(Context context, List<ProductRequest> products, ActivityResultLauncher<Intent> launcher) {
        mContext = context;
        mProducts = products;

        // A copy, so the displayed list is a different object from mProducts until an empty filter
        // makes them the same, and sort relies on that identity. The copy holds the same request
        // objects, so changes made through update show in both.
        mFilteredProductsRequests = new ArrayList<>(products);
        launcherDistributionActivity = launcher;
        mFilter = new ProductsFilter();
    }

    @NonNull
    @Override
    public ProductRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_product_request, parent, false);

        return new ProductRequestViewHolder(view);
    }

    private void loadProductPicking(int position, boolean productSelectedByScan) {
        Intent intent = new Intent(mContext, ProductDistributionActivity.class);
        // The index sent is a position in the displayed list, which is sent whole. The cast needs
        // an ArrayList: the constructor copy and a non-empty filter result are ones, and after an
        // empty filter the displayed list is the list passed to the constructor.
        intent.putParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_PICKING_ITEMS, (ArrayList<ProductRequest>) mFilteredProductsRequests);
        intent.putExtra(ObnorioConstants.KEY_EXTRA_PICKING_PRODUIT_SELECTED, position);
        intent.putExtra(ObnorioConstants.KEY_EXTRA_PICKING_PRODUIT_SELECTED_BY_SCAN, productSelectedByScan);

        launcherDistributionActivity.launch(intent);
    }

    /**
     * Searches only the displayed rows for the first request whose code equals productCode
     * exactly. A null code does nothing, and no match shows a toast instead of launching. Every
     * displayed request must have a non-null code. Both branches yield the lowest matching index:
     * with codes X, Y, Y, a scan of Y gives 1.
     */
    public void loadProductPicking(String productCode) {
        if (productCode != null) {
            int foundPosition = -1;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                foundPosition = IntStream.range(0, mFilteredProductsRequests.size())
                        .filter(i -> mFilteredProductsRequests.get(i).getProductCode().equals(productCode))
                        .findFirst()
                        .orElse(-1);
            } else {
                int index = 0;
                while (index < mFilteredProductsRequests.size() && foundPosition == -1) {
                    if (mFilteredProductsRequests.get(index).getProductCode().equals(productCode)) {
                        foundPosition = index;
                    } else {
                        index++;
                    }
                }
            }

            if (foundPosition != -1) {
                loadProductPicking(foundPosition, true);
            } else {
                Toast.makeText(mContext, R.string.officentral_products_requests_not_found_by_scan, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProductRequestViewHolder holder, int position) {
        int pos = holder.getAbsoluteAdapterPosition();
        ProductRequest request = mFilteredProductsRequests.get(pos);

        holder.itemView.setTag(request);
        // The position is read again at click time, so a row moved since binding still opens the
        // request it now shows.
        holder.itemView.setOnClickListener(v -> loadProductPicking(holder.getAbsoluteAdapterPosition(), false));

        holder.bind(request);
    }

    /**
     * Results are matched to requests of the full list through indexOf, and therefore through
     * ProductRequest.equals. Only results marked treated copy their distributions, treated flag
     * and keep-remainder flag. An untreated result never clears earlier state, and requests with
     * no matching result stay as they are.
     */
    public void update(List<ProductRequest> resultedRequests) {
        for (ProductRequest request : mProducts) {
            int index = resultedRequests.indexOf(request);

            if (index != -1) {
                ProductRequest resultedRequest = resultedRequests.get(index);
                if (resultedRequest.isTreated()) {
                    request.setDistributions(resultedRequest.getDistributions());
                    request.setTreated(resultedRequest.isTreated());
                    request.setKeepRemainder(resultedRequest.isKeepRemainder());
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * true sorts ascending and false descending. The full list is reordered and the displayed list
     * follows its order. The chosen field
     * must be non-null on every request.
     */
    public void sort(ProductsSort prodSort, boolean order) {
        if (mProducts == null || prodSort == null) {
            return;
        }
        switch (prodSort) {
            case PRODUCT_NAME:
                Collections.sort(mProducts, (l1, l2) -> {
                    if (order) {
                        return l1.getProductName().compareTo(l2.getProductName());
                    } else {
                        return l2.getProductName().compareTo(l1.getProductName());
                    }
                });
                break;
            case PRODUCT_CODE:
                Collections.sort(mProducts, (l1, l2) -> {
                    if (order) {
                        return l1.getProductCode().compareTo(l2.getProductCode());
                    } else {
                        return l2.getProductCode().compareTo(l1.getProductCode());
                    }
                });
                break;
            case GEOGRAPHICAL_AREA:
                Collections.sort(mProducts, (l1, l2) -> {
                    if (order) {
                        return l1.getGeographicalArea().compareTo(l2.getGeographicalArea());
                    } else {
                        return l2.getGeographicalArea().compareTo(l1.getGeographicalArea());
                    }
                });
                break;
        }

        // When the displayed list is a separate object, it is reordered to follow the new full
        // order, using each request's index in mProducts. For example, full order C, A, B and
        // displayed A, C give indices 1 and 0, so the displayed list becomes C, A.
        if (mFilteredProductsRequests != null && mFilteredProductsRequests != mProducts) {
            Collections.sort(mFilteredProductsRequests, (l1, l2) -> Integer.compare(mProducts.indexOf(l1), mProducts.indexOf(l2)));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFilteredProductsRequests == null ? 0 : mFilteredProductsRequests.size();
    }

    /**
     * Counts every request, ignoring the filter.
     */
    public int getItemCountWOFilter() {
        return mProducts == null ? 0 : mProducts.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public enum ProductsSort {
        PRODUCT_CODE,
        PRODUCT_NAME,
        GEOGRAPHICAL_AREA;
    }

    public class ProductsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The constraint is a pipe-separated list of areas matched exactly; "N|S" keeps areas
            // "N" and "S". This runs on Filter's worker thread over a copy of mProducts. A null or
            // empty constraint returns mProducts itself, which then becomes the displayed list.
            if (!StringUtils.isEmpty(constraint)) {
                List<String> filterAreas = Arrays.asList(constraint.toString().split("\\|"));
                List<ProductRequest> filteredValues = new ArrayList<>();

                for (ProductRequest request : new ArrayList<>(mProducts)) {
                    if (filterAreas.contains(request.getGeographicalArea())) {
                        filteredValues.add(request);
                    }
                }

                results.values = filteredValues;
                results.count = filteredValues.size();
            } else {
                results.values = mProducts;
                results.count = mProducts.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. values always holds the List<ProductRequest> built by
            // performFiltering.
            mFilteredProductsRequests = (List<ProductRequest>) results.values;
            notifyDataSetChanged();
        }
    }
}
