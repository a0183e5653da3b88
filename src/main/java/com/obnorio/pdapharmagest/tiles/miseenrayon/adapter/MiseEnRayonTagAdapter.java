/*
 * Lists ProductWithTag rows, each with its tags laid out in a nested TagAdapter. A notification
 * from those tag lists is relayed to the owner through the Toolbox.Callback given to the
 * constructor. setItems replaces the whole list and redraws every row.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ListItemMiseenrayonAlertsBinding;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.ProductWithTag;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.utils.Toolbox;

import java.util.ArrayList;
import java.util.List;

public class MiseEnRayonTagAdapter extends RecyclerView.Adapter<MiseEnRayonTagAdapter.MiseEnRayonViewHolder> {
    /**
     * Filled only through setItems; getItems returns this live list, so changes made through it
     * need a notify call before they show.
     */
    private List<ProductWithTag> items = new ArrayList<>();
    private final Context context;
    private final Toolbox.Callback callback;

    public Context getContext() {
        return context;
    }

    public MiseEnRayonTagAdapter(Context context, Toolbox.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public List<ProductWithTag> getItems() {
        return items;
    }

    public Toolbox.Callback getCallback() {
        return callback;
    }

    private void createAdapterForTag(List<Tag> tags, MiseEnRayonViewHolder holder) {
        // The tag list gets product id 0 and this::callback, which forwards to the owner's
        // Toolbox.Callback. A new adapter and layout manager are made on each bind, so recycled
        // rows never keep old tags.
        var tagAdapter = new TagAdapter(context, tags, 0, false, null, AuthenticationService.getUser(context).idAsInteger(), TagUsageEnum.MISE_EN_RAYON_HISTORY_LIST, this::callback);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        holder.binding.alertsRecylerView.setLayoutManager(flexboxLayoutManager);
        holder.binding.alertsRecylerView.setAdapter(tagAdapter);
    }

    /**
     * Forwards to the callback given in the constructor; it runs only when the nested tag list
     * fires it.
     */
    private void callback() {
        callback.onCallBack();
    }

    @NonNull
    @Override
    public MiseEnRayonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout parameters; the
        // RecyclerView attaches the row itself.
        ListItemMiseenrayonAlertsBinding binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_item_miseenrayon_alerts, parent, false));
        return new MiseEnRayonViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MiseEnRayonViewHolder holder, int position) {

        var item = items.get(position);
        holder.binding.setItem(item);
        createAdapterForTag(item.getTags(), holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ProductWithTag> items) {
        this.items.clear();
        // The input is copied, so the caller's list can change afterwards without affecting the
        // rows.
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public static class MiseEnRayonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ListItemMiseenrayonAlertsBinding binding;

        public MiseEnRayonViewHolder(ListItemMiseenrayonAlertsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
