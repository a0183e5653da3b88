/*
 * Shows a list of product requests and lets the screen filter, sort and relabel it. The
 * constructor's list stays in mProducts, while display methods read mFilteredProductsRequests. The
 * Filter replaces that list from a JSON constraint, and sort() reorders it in place. update() sets
 * the selected warehouse, which bind and the geographical sort both use. A click reports the
 * tapped request and its current index in the displayed list.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnProductRequestClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductFilter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductsSort;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductRequestViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.lang3.StringUtils;

public class ProductsRequestsAdapter
        extends RecyclerView.Adapter<ProductRequestViewHolder> implements Filterable {

    private final Context mContext;
    private final List<ProductRequest> mProducts;
    private final OnProductRequestClickListener mListener;

    private String mWarehouse;
    /**
     * This is the list actually displayed. It can become null after an unreadable filter
     * constraint.
     */
    private List<ProductRequest> mFilteredProductsRequests;

    public ProductsRequestsAdapter(
            final Context context,
            final List<ProductRequest> products,
            final OnProductRequestClickListener listener) {

        this.mContext = context;
        this.mProducts = products;
        this.mListener = listener;
        // This is a copy, so sorting before any filtering leaves the caller's list in its order.
        this.mFilteredProductsRequests = new ArrayList<>(this.mProducts);
    }

    @NonNull
    @Override
    public ProductRequestViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ProductRequestViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_product_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductRequestViewHolder holder, final int position) {
        final int adapterPosition = holder.getAbsoluteAdapterPosition();
        final ProductRequest product = this.mFilteredProductsRequests.get(adapterPosition);
        holder.itemView.setTag(product);
        // The index is looked up at click time, because sort() or a new filter result may have
        // moved the item since binding. indexOf returns the first element equal to the product.
        holder.itemView.setOnClickListener(view ->
                this.mListener.onProductRequestClick(product, this.mFilteredProductsRequests.indexOf(product)));
        // Both null and the "all warehouses" label reach the view holder as null, so it only ever
        // gets a real warehouse name or null.
        holder.bind(
                product,
                this.mWarehouse == null || this.mWarehouse.equals(this.mContext.getString(R.string.officentral_products_requests_warehouses_all)) ? null : this.mWarehouse);
    }

    /**
     * This only changes the warehouse and redraws. The filtered rows are not recomputed.
     */
    public void update(final String warehouse) {
        this.mWarehouse = warehouse;
        notifyDataSetChanged();
    }

    /**
     * Nothing happens when no list is shown or no sort is given. Name and code use case-sensitive
     * compareTo, with the operands swapped for descending order.
     */
    public void sort(final ProductsSort sort, final boolean ascending) {
        if (this.mFilteredProductsRequests == null || sort == null) return;

        switch (sort) {
            case PRODUCT_NAME:
                Collections.sort(this.mFilteredProductsRequests, (product_request, product_request1) -> {
                    if (ascending) return product_request.getProductName().compareTo(product_request1.getProductName());
                    return product_request1.getProductName().compareTo(product_request.getProductName());
                });
                break;
            case PRODUCT_CODE:
                Collections.sort(this.mFilteredProductsRequests, (product_request, product_request1) -> {
                    if (ascending) return product_request.getProductCode().compareTo(product_request1.getProductCode());
                    return product_request1.getProductCode().compareTo(product_request.getProductCode());
                });
                break;
            // Areas compare case-insensitively, and a missing stock or area sorts last in both
            // directions. Ascending uses nullIsLess false, so compare(null, "B") gives 1.
            // Descending swaps the operands and uses the default true, so compare("B", null) also
            // gives 1.
            case GEOGRAPHICAL_AREA:
                Collections.sort(this.mFilteredProductsRequests, (product_request, product_request1) -> {

                    final ProductStock product_stock = product_request.getStock(this.mWarehouse);
                    final ProductStock product_stock1 = product_request1.getStock(this.mWarehouse);

                    if (ascending) {
                        return StringUtils.compareIgnoreCase((product_stock != null ? product_stock.getGeographicalArea() : null), (product_stock1 != null ? product_stock1.getGeographicalArea() : null), false);
                    } else {
                        return StringUtils.compareIgnoreCase((product_stock1 != null ? product_stock1.getGeographicalArea() : null), (product_stock != null ? product_stock.getGeographicalArea() : null));
                    }
                });
                break;
        }
        notifyDataSetChanged();
    }

    public List<ProductRequest> getItems() {
        return this.mFilteredProductsRequests;
    }

    @Override
    public int getItemCount() {
        return this.mFilteredProductsRequests == null ? 0 : this.mFilteredProductsRequests.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // With no warehouse, every product is kept. Otherwise a product needs a stock in that
            // warehouse whose area is in the list; a null or empty list accepts any area. Example:
            // with W1 and [A], stocks (W1,B) and (W1,A) keep the product on the second one.
            private List<ProductRequest> getProductsRequests(final String warehouse, final List<String> geographicalAreas) {

                final List<ProductRequest> products = new ArrayList<>();
                // The loop works on a snapshot because performFiltering runs on the Filter's
                // worker thread.
                for (final ProductRequest product : new ArrayList<>(mProducts)) {

                    if (warehouse != null) {
                        if (product.getStocks() == null) continue;
                        for (final ProductStock stock : product.getStocks()) {
                            if (StringUtils.equals(stock.getWarehouse(), warehouse)) {
                                if (geographicalAreas == null || geographicalAreas.isEmpty() || geographicalAreas.contains(stock.getGeographicalArea())) {
                                    products.add(product);
                                    // Once, even when several of its stocks are in that warehouse.
                                    break;
                                }
                            }
                        }
                    } else {
                        products.add(product);
                    }
                }
                return products;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults filterResults = new FilterResults();

                // The constraint is JSON keyed by ProductFilter names, such as
                // {"WAREHOUSE":["W1"],"GEOGRAPHICAL_AREA":["A"]}. Only the first warehouse is
                // used.
                if (!StringUtils.isEmpty(constraint)) {

                    try {

                        final EnumMap<ProductFilter, List<String>> params = new ObjectMapper()
                                .readValue(constraint.toString(), new TypeReference<EnumMap<ProductFilter, List<String>>>() {
                                });

                        filterResults.values = getProductsRequests(IterableUtils.first(params.get(ProductFilter.WAREHOUSE)), params.get(ProductFilter.GEOGRAPHICAL_AREA));
                        filterResults.count = ((List) filterResults.values).size();
                    } catch (JsonProcessingException e) {
                        // filtre illisible : résultats laissés vides
                    }
                } else {
                    // The published list is mProducts itself, not a copy, so a later sort()
                    // reorders mProducts too.
                    filterResults.values = mProducts;
                    filterResults.count = mProducts.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // After an unreadable constraint, values is null, which getItemCount and sort()
                // handle as no items.
                mFilteredProductsRequests = (List<ProductRequest>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
