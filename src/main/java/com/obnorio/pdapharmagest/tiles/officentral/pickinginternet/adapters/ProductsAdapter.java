/*
 * Lists products (ObjectMatchHolder) for the selected depot and reorders the shared list in place.
 * Each bind tags the row with its item, binds it with the current depot and sets a click handler.
 * That handler casts the hosting fragment to ProductInWavesClickListener and passes the item and
 * its certified flag. sort reorders the list given at construction by zone, designation or
 * requested quantity, then redraws every row.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.PickingInternetProductSort;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders.PickingInternetProductsViewHolder;

import java.util.Collections;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<PickingInternetProductsViewHolder> {

    private final Fragment context;
    private final List<ObjectMatchHolder> objectMatchHolderList;
    private String depotSelected;

    public ProductsAdapter(Fragment context, List<ObjectMatchHolder> objectMatchHolderList,
                           String depotSelected) {
        this.context = context;
        this.objectMatchHolderList = objectMatchHolderList;
        this.depotSelected = depotSelected;
    }

    @NonNull
    @Override
    public PickingInternetProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new PickingInternetProductsViewHolder(layoutInflater.inflate(R.layout.item_product_request,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetProductsViewHolder holder, int position) {

        final ObjectMatchHolder objectMatchHolder = objectMatchHolderList.get(position);
        holder.itemView.setTag(objectMatchHolder);
        // The fragment must implement ProductInWavesClickListener, or a click throws
        // ClassCastException.
        holder.itemView.setOnClickListener(v -> ((ProductInWavesClickListener)context)
                .onItemClick(objectMatchHolder,objectMatchHolder.isCertified()));

        // depotSelected is read at bind time, so after setDepotSelected only rows bound afterwards
        // use the new depot.
        holder.bind(objectMatchHolder, depotSelected);

    }

    @Override
    public int getItemCount() {
        return objectMatchHolderList.size();
    }

    /**
     * Sorts the caller's list itself, not a copy, so anyone holding that list sees the new order.
     */
    public void sort(PickingInternetProductSort pickingInternetProductSort, boolean ascending) {
        switch (pickingInternetProductSort) {
            case ZONE_GEO:
                // Each product is keyed by the first of its zones that is marked sortDepot and has
                // a non-null zone. Products with no such zone come after the others and compare as
                // equal among themselves.
                Collections.sort(objectMatchHolderList, (holder, ecart) -> {
                    for (ObjectMatchHolder.ZoneGeo zoneGeo: holder.getZoneGeoList()) {
                        if (zoneGeo.isSortDepot() && zoneGeo.getZoneGeo() != null) {
                            for (ObjectMatchHolder.ZoneGeo zoneGeo1: ecart.getZoneGeoList()) {
                                if (zoneGeo1.isSortDepot() && zoneGeo1.getZoneGeo() != null) {
                                    // With ascending set, the second item's zone is compared to
                                    // the first's; so for zone values x and a larger y, ascending
                                    // places y first and the other branch places x first.
                                    if (ascending) {
                                        return zoneGeo1.getZoneGeo().compareTo(zoneGeo.getZoneGeo());
                                    } else {
                                        return zoneGeo.getZoneGeo().compareTo(zoneGeo1.getZoneGeo());
                                    }
                                }
                            }
                            // The first item has a keyed zone and the second has none, so the
                            // first sorts ahead.
                            return -1;
                        }
                    }
                    for (ObjectMatchHolder.ZoneGeo zoneGeo1: ecart.getZoneGeoList()) {
                        if (zoneGeo1.isSortDepot() && zoneGeo1.getZoneGeo() != null) {
                            // The mirror case: only the second item has a keyed zone, so it comes
                            // first.
                            return 1;
                        }
                    }
                    return 0;
                });
                break;
            case ALPHA:
                // Here too ascending uses the reversed comparison, putting later designations
                // first.
                if (ascending) {
                    Collections.sort(objectMatchHolderList, (obj, ecart) -> ecart.getDesignation().
                            compareTo(obj.getDesignation()));
                } else {
                    Collections.sort(objectMatchHolderList, (obj, ecart) -> obj.getDesignation().
                            compareTo(ecart.getDesignation()));
                }
                break;
            case QTE_REQUEST:
                // Ascending places larger requested quantities first, e.g. 10 before 3, and the
                // other branch gives 3 before 10.
                if (ascending) {
                    Collections.sort(objectMatchHolderList, (obj, ecart) -> ecart.getRequest().compareTo(obj.getRequest()));
                } else {
                    Collections.sort(objectMatchHolderList, (obj, ecart) -> obj.getRequest().compareTo(ecart.getRequest()));
                }
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; rows only pick up the new value after a notify call or a later bind.
     */
    public void setDepotSelected(String depotSelected) {
        this.depotSelected = depotSelected;
    }
    public interface ProductInWavesClickListener {

        void onItemClick(ObjectMatchHolder objectMatchHolder, boolean certifiedRdm);
    }
}
