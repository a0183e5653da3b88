/*
 * Lists MiseEnRayonProduit rows in a RecyclerView in a chosen sort order and opens the detail
 * screen for a tapped row. setItems copies the input into items, rebuilds sortedItems from it and
 * refreshes the whole list. Every position the RecyclerView asks about is read from sortedItems,
 * not items. The sort mode is only read when setItems runs, so a change made with
 * setMiseEnRayonSortEnum shows only after the next setItems call.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ListItemMiseenrayonBinding;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonDetailActivity;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonSortEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MiseEnRayonAdapter extends RecyclerView.Adapter<MiseEnRayonAdapter.MiseEnRayonViewHolder> {
    /**
     * Unsorted copy of the last list given to setItems; getItems returns this live list.
     */
    private List<MiseEnRayonProduit> items = new ArrayList<>();
    /**
     * What the RecyclerView shows: either items in their own order or the result of sort, rebuilt
     * on each setItems.
     */
    private final ObservableList<MiseEnRayonProduit> sortedItems = new ObservableArrayList<>();
    private final Context context;
    private MiseEnRayonSortEnum miseEnRayonSortEnum;

    public void setMiseEnRayonSortEnum(MiseEnRayonSortEnum miseEnRayonSortEnum) {
        this.miseEnRayonSortEnum = miseEnRayonSortEnum;
    }

    public Context getContext() {
        return context;
    }

    public MiseEnRayonAdapter(Context context) {
        this.context = context;
    }



    public List<MiseEnRayonProduit> getItems() {
        return items;
    }

    public ObservableList<MiseEnRayonProduit> getSortedItems() {
        return sortedItems;
    }

    public MiseEnRayonSortEnum getMiseEnRayonSortEnum() {
        return miseEnRayonSortEnum;
    }

    /**
     * A fresh TagAdapter and FlexboxLayoutManager are built on every bind, so a recycled row never
     * keeps the tags of the product it showed before; tags are laid out in a row starting from the
     * left edge.
     */
    private void createAdapterForAlerts(List<Tag> alerts, MiseEnRayonProduit item, MiseEnRayonViewHolder holder) {
        var tagAdapter = new TagAdapter(context, alerts, item.getProductId(), false, null, AuthenticationService.getUser(context).idAsInteger(), TagUsageEnum.MISE_EN_RAYON_LIST, null);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        holder.binding.alertsRecylerView.setLayoutManager(flexboxLayoutManager);
        holder.binding.alertsRecylerView.setAdapter(tagAdapter);
    }

    @NonNull
    @Override
    public MiseEnRayonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ListItemMiseenrayonBinding binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_item_miseenrayon, parent, false));
        return new MiseEnRayonViewHolder(binding, this);
    }

    @Override
    public void onBindViewHolder(@NonNull MiseEnRayonViewHolder holder, int position) {

        var item = sortedItems.get(position);
        holder.binding.setItem(item);

        createAdapterForAlerts(item.getTags(), item, holder);
    }

    @Override
    public int getItemCount() {
        return sortedItems.size();
    }

    /**
     * The input is copied element by element, so later changes to the caller's list do not reach
     * the adapter.
     */
    public void setItems(List<MiseEnRayonProduit> items) {
        this.items.clear();
        this.items.addAll(items);

        updateSortedItems();
        notifyDataSetChanged();
    }

    private void updateSortedItems() {

        this.sortedItems.clear();
        // sort is skipped when no mode is set, because its switch would throw on a null enum.
        this.sortedItems.addAll(miseEnRayonSortEnum == null ? items : sort(items));
    }

    /**
     * Returns a new list and leaves the input untouched. For GEOGRAPHICAL_AREA, rows (zone B, name
     * Y), (no zone, name A), (zone B, name X) come out X, Y, then A, since null zones go last and
     * equal zones fall back to product name. Any mode without its own case sorts by product name
     * alone.
     */
    public List<MiseEnRayonProduit> sort(List<MiseEnRayonProduit> miseEnRayonProduits) {

        Comparator<MiseEnRayonProduit> productNameComparator = Comparator.comparing(MiseEnRayonProduit::getProductName);

        var temp = miseEnRayonProduits.stream();

        switch (miseEnRayonSortEnum) {
            case ASCENDING_DATE:
                temp = temp.sorted(Comparator.comparing(MiseEnRayonProduit::getDateCreationEpoch));
                break;

            case DESCENDING_DATE:
                // Reversing the date comparator puts the newest creation date first.
                temp = temp.sorted(Comparator.comparing(MiseEnRayonProduit::getDateCreationEpoch).reversed());
                break;

            case GEOGRAPHICAL_AREA:
                temp = temp.sorted(Comparator.comparing(MiseEnRayonProduit::getZoneGeo, Comparator.nullsLast(Comparator.naturalOrder()))
                        .thenComparing(productNameComparator));
                break;

            default:
                temp = temp.sorted(productNameComparator);
                break;
        }

        return temp.collect(Collectors.toList());
    }

    /**
     * Opens MiseEnRayonDetailActivity for the product, passing its code, quantity, mise-en-rayon
     * id and product id as extras, with the product-to-validate flag always true. The context must
     * be an Activity, because the screen is started for a result with request code 3, which
     * returns to that activity's onActivityResult.
     */
    public void onItemClicked(MiseEnRayonProduit item, Boolean isProductScan) {

        var intent = new Intent(context, MiseEnRayonDetailActivity.class);
        intent.putExtra("EXTRA_MISEENRAYON_PRODUCT_TO_VALIDATE", true);
        intent.putExtra("EXTRA_MISEENRAYON_CODE_PRODUCT", item.getProductCode());
        intent.putExtra("EXTRA_MISEENRAYON_QUANTITY_PRODUCT", item.getQuantity());
        intent.putExtra("EXTRA_MISEENRAYON_ID_MISE_EN_RAYON", item.getIdMiseEnRayon());
        intent.putExtra("EXTRA_MISEENRAYON_SCAN_PRODUCT_LIST", isProductScan);
        intent.putExtra("EXTRA_MISEENRAYON_ID_PRODUCT", item.getProductId());
        ((Activity) context).startActivityForResult(intent, 3);
    }

    public static class MiseEnRayonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ListItemMiseenrayonBinding binding;
        private final MiseEnRayonAdapter adapter;

        public MiseEnRayonViewHolder(ListItemMiseenrayonBinding binding, MiseEnRayonAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = adapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read back from the binding, so the click acts on whatever product the
            // holder shows now; list taps always pass false for isProductScan.
            var item = binding.getItem();
            adapter.onItemClicked(item, false);
        }
    }
}
