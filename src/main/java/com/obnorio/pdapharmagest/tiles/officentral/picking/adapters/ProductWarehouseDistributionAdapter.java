/*
 * Lists the warehouse stock entries accepted for a product, lets a row click report its warehouse
 * and highlight that row, and filters the entries down to one warehouse name. The shown list
 * starts as a copy of the entries and is replaced by each filter result. The highlighted position
 * is an index into that shown list and is remapped whenever the list changes. Callers can also
 * move the highlight from outside with highlightItem, after looking up a warehouse's position with
 * getItem.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnWarehouseSelectedClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductWarehouseDistributionViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;

/**
 * Injecteur de l'occupation des magasins dans le recyclerView
 */
public class ProductWarehouseDistributionAdapter extends RecyclerView.Adapter<ProductWarehouseDistributionViewHolder> implements Filterable {

    @NonNull
    private final Context mContext;

    @Nullable
    private final List<ProductRequestAccepted> mStocks;

    @Nullable
    private List<ProductRequestAccepted> mFilteredStocks;

    @Nullable
    private final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener mOnDatasetChanged;

    @Nullable
    private final OnWarehouseSelectedClickListener mOnWarehouseSelectedListener;

    /**
     * -1 means no row is highlighted.
     */
    private int mHighlightedItem = -1;

    public ProductWarehouseDistributionAdapter(@NonNull final Context pContext,
                                               @Nullable final List<ProductRequestAccepted> pStocks,
                                               @Nullable final ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener pOnDatasetChanger,
                                               @Nullable final OnWarehouseSelectedClickListener pOnWarehouseSelectedListener) {
        this.mContext = pContext;
        this.mStocks = pStocks;
        this.mOnDatasetChanged = pOnDatasetChanger;
        this.mOnWarehouseSelectedListener = pOnWarehouseSelectedListener;
        // A null entry list gives an empty shown list, not null.
        this.mFilteredStocks = pStocks != null ? new ArrayList<>(pStocks) : new ArrayList<>();
    }

    @NonNull
    @Override
    public ProductWarehouseDistributionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);

        return new ProductWarehouseDistributionViewHolder(inflater.inflate(R.layout.item_product_distribution_warehouse, parent, false), this.mOnDatasetChanged);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductWarehouseDistributionViewHolder holder, final int position) {
        final int index = holder.getAbsoluteAdapterPosition();

        if (this.mFilteredStocks != null) {
            // The click handler captures the index from bind time, reports that entry's warehouse
            // to the listener and then highlights the row.
            holder.itemView.setOnClickListener(view -> {
                if (this.mOnWarehouseSelectedListener != null) {
                    this.mOnWarehouseSelectedListener.onWarehouseSelectedCLick(this.mFilteredStocks.get(index).getWarehouse());
                }

                this.highlightItem(index, true);
            });
            holder.bind(this.mFilteredStocks.get(index));

            // The background is set in both branches on every bind, so a recycled row never keeps
            // a previous highlight.
            if (index == this.mHighlightedItem) {
                holder.itemView.setBackgroundResource(R.color.colorPickingPrimaryDark);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mFilteredStocks == null ? 0 : this.mFilteredStocks.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults filterResults = new FilterResults();

                // A non-empty constraint keeps entries whose warehouse equals it exactly, case
                // included, and iterates over a copy of the full list; an empty or null constraint
                // publishes the full list itself rather than a copy.
                if (!StringUtils.isEmpty(charSequence)) {
                    final List<ProductRequestAccepted> filteredStocks = new ArrayList<>();

                    for (ProductRequestAccepted productRequestAccepted : new ArrayList<>(mStocks)) {
                        if (productRequestAccepted.getWarehouse().contentEquals(charSequence)) {
                            filteredStocks.add(productRequestAccepted);
                        }
                    }

                    filterResults.values = filteredStocks;
                    filterResults.count = filteredStocks.size();
                } else {
                    filterResults.values = mStocks;
                    filterResults.count = mStocks.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence pCharSequence, FilterResults pFilterResults) {
                // The highlighted entry is read from the old list before the swap and found again
                // by indexOf in the new one; an entry at position 2 becomes 0 if it is the only
                // match, and -1 if the filter dropped it.
                final ProductRequestAccepted highlighted = mFilteredStocks != null && mHighlightedItem >= 0 && mHighlightedItem < mFilteredStocks.size()
                        ? mFilteredStocks.get(mHighlightedItem) : null;
                mFilteredStocks = (List<ProductRequestAccepted>) pFilterResults.values;
                mHighlightedItem = highlighted != null && mFilteredStocks != null ? mFilteredStocks.indexOf(highlighted) : -1;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns the first shown position whose warehouse matches ignoring case, or -1 if none does;
     * unlike the filter, this match ignores case.
     */
    public int getItem(final String pWarehouse) {
        return IntStream.range(0, this.mFilteredStocks.size())
                .filter(pIndex -> StringUtils.equalsIgnoreCase(this.mFilteredStocks.get(pIndex).getWarehouse(), pWarehouse))
                .findFirst()
                .orElse(-1);
    }

    /**
     * Both the old and the new positions are notified so that each rebinds with the right
     * background; when unhighlighting, pNewItem is not used and only the old position is
     * refreshed.
     */
    public void highlightItem(final int pNewItem, final boolean pHighlight) {
        final int index = this.mHighlightedItem;

        if (pHighlight) {
            this.mHighlightedItem = pNewItem;

            this.notifyItemChanged(index);
            this.notifyItemChanged(this.mHighlightedItem);
        } else {
            this.mHighlightedItem = -1;

            this.notifyItemChanged(index);
        }
    }
}
