/*
 * Shows a read-only list of ongoing resupply entries, one row per item, in a RecyclerView.
 * onCreateViewHolder inflates the row layout and wraps it in a data-binding object, and
 * onBindViewHolder hands the item at that position to the binding, which fills in the row. No
 * click handling or selection is kept here.
 */
package com.obnorio.pdapharmagest.tiles.reappros.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.ListItemOngoingReapproBinding;
import com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog;

import java.util.List;

public class OngoingReapprosAdapter extends RecyclerView.Adapter<OngoingReapprosAdapter.OngoingReapproViewHolder> {

    private final Context context;
    private final List<OngoingReapproForDialog> items;

    public Context getContext() {
        return this.context;
    }

    public List<OngoingReapproForDialog> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list as given rather than a copy; getItemCount and onBindViewHolder read
     * it on every call, so the caller must notify the adapter after changing that list.
     */
    public OngoingReapprosAdapter(Context context1, List<OngoingReapproForDialog> items) {
        this.context = context1;
        this.items = items;
    }

    @Override
    public OngoingReapproViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemOngoingReapproBinding binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_item_ongoing_reappro, parent, false));
        return new OngoingReapproViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OngoingReapproViewHolder holder, int position) {
        OngoingReapproForDialog item = items.get(position);
        holder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OngoingReapproViewHolder extends RecyclerView.ViewHolder {

        private final ListItemOngoingReapproBinding binding;

        public OngoingReapproViewHolder(ListItemOngoingReapproBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The holder registers itself as the binding's controller, so expressions in the row
            // layout can refer to it.
            binding.setController(this);
        }
    }
}
