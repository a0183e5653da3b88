/*
 * Shows picking requests in a RecyclerView. A tap toggles a request's selection flag, and
 * select(boolean) sets that flag on every displayed row. The full list mPickingRequests is the one
 * that sort reorders, while rows are drawn from mFilteredPickingRequests. PickingsFilter computes
 * a new displayed list on Filter's worker thread, and publishResults swaps it in on the UI thread.
 * Both sort and the filter loop lock on mPickingRequests, so a sort cannot reorder the list while
 * the filter walks it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.PickingViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PickingsRequestsAdapter extends RecyclerView.Adapter<PickingViewHolder> implements Filterable {

    private final Context mContext;
    private final List<PickingRequest> mPickingRequests;
    private List<PickingRequest> mFilteredPickingRequests;

    private final PickingsFilter mFilter;

    public PickingsRequestsAdapter(Context context, List<PickingRequest> pickingRequests) {
        mContext = context;
        mPickingRequests = pickingRequests;

        // The displayed list starts as mPickingRequests itself, so a sort shows at once. A non-empty
        // filter replaces it with a filtered copy.
        mFilteredPickingRequests = pickingRequests;
        mFilter = new PickingsFilter();
    }

    @NonNull
    @Override
    public PickingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_picking_request, parent, false);

        return new PickingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickingViewHolder holder, int position) {
        // The index comes from the holder and points into the displayed list, not the full one.
        int pos = holder.getAbsoluteAdapterPosition();
        PickingRequest request = mFilteredPickingRequests.get(pos);

        holder.itemView.setTag(request);
        // The tapped request is read back from the view tag set above, so a recycled view acts on
        // the request it was last bound to. The whole list is redrawn after the toggle.
        holder.itemView.setOnClickListener(v -> {
            PickingRequest req = (PickingRequest) v.getTag();
            req.setSelected(!req.isSelected());
            notifyDataSetChanged();
        });

        holder.bind(request);
    }

    /**
     * order true sorts ascending and false descending. Any value other than APPLICANT sorts by
     * request date. For applicants B, A, C with order true, the result is A, B, C. The chosen
     * field must be non-null on every request, or compareTo throws.
     */
    public void sort(PickingsSort pickingsSort, boolean order) {
        if (mPickingRequests == null || pickingsSort == null) {
            return;
        }
        synchronized (mPickingRequests) {
        if (pickingsSort == PickingsSort.APPLICANT) {
            Collections.sort(mPickingRequests, (l1, l2) -> {
                if (order) {
                    return l1.getApplicant().compareTo(l2.getApplicant());
                } else {
                    return l2.getApplicant().compareTo(l1.getApplicant());
                }
            });
        } else {
            Collections.sort(mPickingRequests, (l1, l2) -> {
                if (order) {
                    return l1.getRequestDate().compareTo(l2.getRequestDate());
                } else {
                    return l2.getRequestDate().compareTo(l1.getRequestDate());
                }
            });
        }
        }

        notifyDataSetChanged();
    }

    public void select(boolean select) {
        // Both branches set the flag on each displayed request, so rows hidden by the filter keep
        // their flag. List.forEach needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFilteredPickingRequests.forEach(request -> request.setSelected(select));
        } else {
            for (PickingRequest request : mFilteredPickingRequests) {
                request.setSelected(select);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFilteredPickingRequests == null ? 0 : mFilteredPickingRequests.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public enum PickingsSort {
        APPLICANT,
        REQUEST_DATE;
    }

    public class PickingsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The constraint is a pipe-separated list of applicants matched exactly. For example,
            // "A|C" keeps requests whose applicant equals "A" or "C", while "A |C" would not match
            // "A". A null or empty constraint yields the full list itself, not a copy.
            if (!StringUtils.isEmpty(constraint)) {
                List<String> filterApplicants = Arrays.asList(constraint.toString().split("\\|"));
                List<PickingRequest> filteredValues = new ArrayList<>();

                synchronized (mPickingRequests) {
                for (PickingRequest request : mPickingRequests) {
                    if (filterApplicants.contains(request.getApplicant())) {
                        filteredValues.add(request);
                    }
                }
                }

                results.values = filteredValues;
                results.count = filteredValues.size();
            } else {
                results.values = mPickingRequests;
                results.count = mPickingRequests.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. The unchecked cast holds because performFiltering only
            // stores a List<PickingRequest> in values.
            mFilteredPickingRequests = (List<PickingRequest>) results.values;
            notifyDataSetChanged();
        }

    }

}
