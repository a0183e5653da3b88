/*
 * Backs a RecyclerView of export-list rows with an in-memory list of Product objects, each bound
 * through ExportListViewHolder. Code edits from a row come back through onUpdateProduct, which
 * drops the edited row when the code is already listed. A new code without a designation gets one
 * fetched asynchronously, or an empty one when Wi-Fi is disabled. Selection changes are forwarded
 * to the hosting Context when it implements OnUpdateListener.
 */
package com.obnorio.pdapharmagest.tiles.exportlist.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;
import com.obnorio.pdapharmagest.tiles.exportlist.viewholders.ExportListViewHolder;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExportListViewHolder.OnUpdateProductListener {

    private final Context mContext;
    /**
     * -1 means no highlighted row; it is set to -1 here and again when removeAt empties the list.
     */
    private int mHighlightedItem;
    /**
     * Handed unchanged to every view holder created in onCreateViewHolder.
     */
    private final int lgo;
    /**
     * Rows in display order; the getter returns this same list, so callers see and can change the
     * adapter's contents directly.
     */
    @Getter
    private final List<Product> products;


    public ProductsAdapter(Context context, int lgo) {
        mHighlightedItem = -1;
        products = new ArrayList<>();
        mContext = context;
        this.lgo = lgo;
    }

    public int getHighlightedItem() {
        return mHighlightedItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_export_list, parent, false);
        return new ExportListViewHolder(view, mContext, lgo, this);
    }

    @Override
    public boolean onUpdateProduct(final int position, final String productCode) {
        final int product = Product.search(products, productCode);
        if (product != -1) {
            removeAt(position);
            highlightItem(position < product ? product - 1 : product);
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, final int position) {
        // The position is read at click time, so a click highlights the index the row has when it
        // is clicked.
        h.itemView.setOnClickListener(view -> highlightItem(h.getAbsoluteAdapterPosition()));
        ((ExportListViewHolder) h).bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void addProduct() {
        addProduct(null, null);
    }

    public void addProduct(final String productCode, final String designation) {
        final Product product = new Product(productCode, null);
        // Product equality compares only codes, so a null code always adds a fresh blank row while
        // an already listed code adds nothing.
        if (productCode == null || !products.contains(product)) {
            products.add(product);
            notifyItemInserted(products.size() - 1);
            highlightItem(products.size() - 1);
        }
        if (productCode != null) {
            if (designation == null) {
                if (WifiDialog.isWifiDisabled(mContext)) {
                    product.setDesignation("");
                } else {
                    // The reply arrives later, so the row's index is looked up again at that time,
                    // and the refresh is skipped if the product has left the list.
                    ProductInformationService.execute(mContext, productCode, false, new HttpTask.TaskCallbackBuilder().onSuccess(result -> {
                        try {
                            product.setDesignation(result.readJsonAs(JsonProductInformation.class).getProductName());
                            final int index = products.indexOf(product);
                            if (index != -1) {
                                notifyItemChanged(index);
                            }
                        } catch (JsonProcessingException ex) {
                            // A reply that cannot be parsed is only logged; the designation keeps
                            // its previous value.
                            Log.w(this.getClass().getSimpleName(), mContext.getString(R.string.product_information_http_service_internal_error, ex.getMessage()), ex);
                        }
                    }).build());
                }
            } else {
                product.setDesignation(designation);
            }
        }
    }

    /**
     * Each entry goes through addProduct, so repeated codes are dropped and missing designations
     * are fetched. The argument must not be the list returned by getProducts, because that list is
     * cleared before the loop and nothing would be added.
     */
    public void addAll(final List<Product> products) {
        this.products.clear();
        for (final Product product : products) {
            addProduct(product.getProductCode(), product.getDesignation());
        }
        notifyDataSetChanged();
    }

    /**
     * After removal, the same index holds the following item, which becomes the highlighted one;
     * when the last item was removed, the new last one is highlighted.
     * An emptied list resets the highlight to -1 without notifying the context.
     */
    public void removeAt(final int index) {
        products.remove(index);
        notifyItemRemoved(index);
        if (!products.isEmpty()) {
            highlightItem(Math.min(index, products.size() - 1));
        } else {
            mHighlightedItem = -1;
        }
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    public void highlightItem(int index) {
        if (mContext instanceof OnUpdateListener) {
            ((OnUpdateListener) mContext).onProductSelected(index);
        }
    }

    public interface OnUpdateListener {
        void onProductSelected(int index);
    }

}
