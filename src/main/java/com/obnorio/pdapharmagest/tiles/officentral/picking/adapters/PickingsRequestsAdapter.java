/*
 * Shows picking requests in a RecyclerView and lets the user toggle each request's selection, sort
 * the requests and filter them by applicant. It keeps two list references: the full list passed
 * in, which sort reorders in place, and the shown list, which is replaced whenever the filter
 * publishes. Sorting and filtering lock on the full list because the filter reads it on a
 * background thread. Each toggle, sort, select and filter result ends with notifyDataSetChanged,
 * so all visible rows rebind.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.PickingsSort;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.PickingRequestViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class PickingsRequestsAdapter extends RecyclerView.Adapter<PickingRequestViewHolder> implements Filterable {

    @NonNull
    private final Context mContext;

    @NonNull
    private final List<PickingRequest> mPickingRequests;

    @NonNull
    private List<PickingRequest> mFilteredPickingRequests;

    public PickingsRequestsAdapter(@NonNull final Context pContext, @NonNull final List<PickingRequest> pPickingRequests) {
        this.mContext = pContext;

        this.mPickingRequests = pPickingRequests;
        // The shown list starts as the full list itself. A non-empty filter replaces it with a
        // filtered copy.
        this.mFilteredPickingRequests = pPickingRequests;
    }

    @NonNull
    @Override
    public PickingRequestViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);

        return new PickingRequestViewHolder(inflater.inflate(R.layout.item_picking_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PickingRequestViewHolder holder, final int position) {
        // Reads from the shown list, which is the full list only while no filter applies.
        final int index = holder.getAbsoluteAdapterPosition();
        final PickingRequest pickingRequest = this.mFilteredPickingRequests.get(index);

        // The request is stored as the view's tag and read back in the click handler, so a click
        // toggles whichever request the recycled row was last bound to; the full redraw afterwards
        // refreshes every row's selection state.
        holder.itemView.setTag(pickingRequest);
        holder.itemView.setOnClickListener(view -> {
            final PickingRequest selectedPickingRequest = (PickingRequest) view.getTag();
            selectedPickingRequest.setSelected(!selectedPickingRequest.isSelected());

            notifyDataSetChanged();
        });

        holder.bind(pickingRequest);
    }

    /**
     * Trie la liste des demandes de picking
     *
     * @param pSort      Type de tri
     * @param pAscending Trie ascendant ou descendant
     */
    public void sort(@Nullable final PickingsSort pSort, final boolean pAscending) {
        // A null sort type does nothing and triggers no redraw. Only the full list is reordered:
        // while the shown list is that same object, the new order appears at once, but a filtered
        // copy keeps its order until the filter runs again, because filtering walks the full list
        // in its current order.
        if (this.mPickingRequests != null) {
            if (pSort != null) {
                synchronized (this.mPickingRequests) {
                switch (pSort) {
                    // Applicant order uses plain String comparison, so it is case-sensitive;
                    // descending order swaps the two operands instead of negating the result.
                    case APPLICANT:
                        this.mPickingRequests.sort((pPickingRequests, pOther) -> {
                            if (pAscending) {
                                return pPickingRequests.getApplicant().compareTo(pOther.getApplicant());
                            } else {
                                return pOther.getApplicant().compareTo(pPickingRequests.getApplicant());
                            }
                        });

                        break;

                    // Comments compare ignoring case, and StringUtils.compareIgnoreCase puts a
                    // null comment before any non-null one.
                    case COMMENT:
                        this.mPickingRequests.sort((pPickingRequests, pOther) -> {
                            if (pAscending) {
                                return StringUtils.compareIgnoreCase(pPickingRequests.getComment(), pOther.getComment());
                            } else {
                                return StringUtils.compareIgnoreCase(pOther.getComment(), pPickingRequests.getComment());
                            }
                        });

                        break;

                    // Any other sort type falls back to ordering by request date.
                    default:
                        this.mPickingRequests.sort((pPickingRequests, pOther) -> {
                            if (pAscending) {
                                return pPickingRequests.getRequestDate().compareTo(pOther.getRequestDate());
                            } else {
                                return pOther.getRequestDate().compareTo(pPickingRequests.getRequestDate());
                            }
                        });

                        break;
                }
                }

                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Changes only the shown requests, so while a filter is active the hidden ones keep their
     * selection.
     */
    public void select(final boolean pSelect) {
        this.mFilteredPickingRequests.forEach(pickingRequest -> pickingRequest.setSelected(pSelect));

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mFilteredPickingRequests == null ? 0 : this.mFilteredPickingRequests.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults filterResults = new FilterResults();

                // A null or empty constraint publishes the full list itself. Otherwise the
                // constraint is split on the pipe character, and a request is kept when its
                // applicant equals one of the parts exactly; "A|B" keeps requests from A or B and
                // drops one from "a".
                if (!StringUtils.isEmpty(charSequence)) {
                    final List<String> filters = Arrays.asList(charSequence.toString().split("\\|"));

                    final List<PickingRequest> filteredLists;
                    synchronized (mPickingRequests) {
                        filteredLists = mPickingRequests.stream()
                                .filter(pickingRequest -> filters.contains(pickingRequest.getApplicant()))
                                .collect(Collectors.toList());
                    }

                    filterResults.values = filteredLists;
                    filterResults.count = filteredLists.size();
                } else {
                    filterResults.values = mPickingRequests;
                    filterResults.count = mPickingRequests.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence pCharSequence, FilterResults pFilterResults) {
                // Runs on the main thread and swaps in the published list, which is the full list
                // object when the constraint was empty.
                mFilteredPickingRequests = (List<PickingRequest>) pFilterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
