/*
 * Shows matched products in a RecyclerView and forwards row taps to the hosting Context. It also
 * reorders the backing list in place by zone, requested quantity or designation. The Context must
 * implement ProductInWavesClickListener, because every click casts it to that interface.
 * setDepotSelected changes the depot used for rows bound after the call. It does not notify, so
 * the rows already on screen keep the old depot until they are rebound, for example by the next
 * sort.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.PickingInternetProductSort;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder.PickingInternetProductsViewHolder;

import java.util.Collections;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<PickingInternetProductsViewHolder> {
    private final Context context;
    private final List<ObjectMatchHolder> objectMatchHolderList;
    private String depotSelected;

    /**
     * The list is kept by reference, so sort() rearranges the caller's own list.
     */
    public ProductsAdapter(Context context, List<ObjectMatchHolder> objectMatchHolderList, String depotSelected) {
        this.context = context;
        this.objectMatchHolderList = objectMatchHolderList;
        this.depotSelected = depotSelected;
    }

    @NonNull
    @Override
    public PickingInternetProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PickingInternetProductsViewHolder(inflater.inflate(R.layout.item_product_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetProductsViewHolder holder, int position) {
        ObjectMatchHolder objectMatchHolder = this.objectMatchHolderList.get(position);
        holder.itemView.setTag(objectMatchHolder);
        // The listener captures the product from this bind and reads isCertified when the row is
        // tapped, not when it is bound.
        holder.itemView.setOnClickListener(v -> ((ProductInWavesClickListener)context).onItemClick(objectMatchHolder, objectMatchHolder.isCertified()));
        holder.bind(objectMatchHolder, this.depotSelected);
    }

    @Override
    public int getItemCount() {
        return objectMatchHolderList.size();
    }

    /**
     * For every mode, order true sorts in descending order and false in ascending order. Any
     * position may move, so all rows are refreshed. An unknown mode leaves the list unchanged but
     * still refreshes.
     */
    public void sort (PickingInternetProductSort mode, boolean order){
        switch (mode){
            case ZONE_GEO:
                // Each product is keyed by its first zone flagged sortDepot with a non-null
                // zoneGeo. Products without such a zone are placed after all others, keeping
                // their relative order through the stable sort.
                Collections.sort(objectMatchHolderList, (o1, o2) -> {
                    ObjectMatchHolder.ZoneGeo zone = sortZone(o1);
                    ObjectMatchHolder.ZoneGeo zone2 = sortZone(o2);
                    if (zone == null || zone2 == null){
                        return zone == null ? (zone2 == null ? 0 : 1) : -1;
                    }
                    // Only products that have a zone are reversed; the null-last rule holds in
                    // both directions. Example: keys B, none, A sort to A, B, none when order is
                    // false, and to B, A, none when order is true.
                    if (order){
                        return zone2.getZoneGeo().compareTo(zone.getZoneGeo());
                    }else {
                        return zone.getZoneGeo().compareTo(zone2.getZoneGeo());
                    }
                });
                break;
            case QTE_REQUEST:
                if (order){
                    // Equal requests keep their previous relative order, because Collections.sort
                    // is stable.
                    Collections.sort(this.objectMatchHolderList, (o1, o2) -> o2.getRequest().compareTo(o1.getRequest()));
                } else {
                    Collections.sort(this.objectMatchHolderList, (o1, o2) -> o1.getRequest().compareTo(o2.getRequest()));
                }
                break;
            case ALPHA:
                if (order){
                    // Designations are compared by their natural compareTo ordering. Ties keep
                    // their earlier order.
                    Collections.sort(this.objectMatchHolderList, (o1, o2) -> o2.getDesignation().compareTo(o1.getDesignation()));
                } else {
                    Collections.sort(this.objectMatchHolderList, (o1, o2) -> o1.getDesignation().compareTo(o2.getDesignation()));
                }
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so only rows bound after this call use the new depot.
     */
    public void setDepotSelected(String depotSelected) {
        this.depotSelected = depotSelected;
    }

    /**
     * Scans the zones in list order and returns the first one that matches. Returns null when no
     * zone qualifies, including when the list is empty.
     */
    private static ObjectMatchHolder.ZoneGeo sortZone(ObjectMatchHolder o) {
        for (ObjectMatchHolder.ZoneGeo zone : o.getZoneGeoList()) {
            if (zone.isSortDepot() && zone.getZoneGeo() != null) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Implemented by the Context passed to the constructor, which receives each tapped product and
     * its certified flag.
     */
    public interface ProductInWavesClickListener {
        void onItemClick(ObjectMatchHolder objectMatchHolder, boolean certified);
    }
}
