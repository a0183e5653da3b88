/*
 * Shows a list of JsonProductGeographicalStock entries in a RecyclerView, one list_item_depots row
 * per entry. The list passed to the constructor is kept as given, not copied, so the caller owns
 * it. There is no setter, so after changing the list the caller must call the RecyclerView notify
 * methods itself.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.ListItemDepotsBinding;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;

import java.util.List;

public class DepotsAdapter extends RecyclerView.Adapter<DepotsAdapter.DepotsViewHolder> {

    private final Context context;
    private final List<JsonProductGeographicalStock> items;

    public Context getContext() {
        return context;
    }

    public List<JsonProductGeographicalStock> getItems() {
        return items;
    }

    public DepotsAdapter(Context context, List<JsonProductGeographicalStock> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public DepotsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false uses the parent only for layout parameters; the
        // RecyclerView attaches the row itself.
        ListItemDepotsBinding binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_item_depots, parent, false));
        return new DepotsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DepotsViewHolder holder, int position) {

        var item = items.get(position);
        holder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DepotsViewHolder extends RecyclerView.ViewHolder {

        private final ListItemDepotsBinding binding;

        public DepotsViewHolder(ListItemDepotsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The holder is handed to the layout as its controller variable, so expressions in
            // list_item_depots can reach it.
            binding.setController(this);
        }
    }
}
