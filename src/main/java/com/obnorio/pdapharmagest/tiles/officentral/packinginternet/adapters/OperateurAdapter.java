/*
 * Lists the lots of one operator in a RecyclerView, each row tagged with its lot and forwarding
 * clicks to the hosting fragment. sortOperateur sorts the list returned by getLots in place by
 * date, label or order count, then redraws every row. Both binding and sorting work on that list,
 * so a sort changes which lot each position binds.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Lot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Operateur;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.PackingInternetSort;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewholders.OperateurViewHolder;

import java.util.Collections;

public class OperateurAdapter extends RecyclerView.Adapter<OperateurViewHolder> {



    /**
     * The fragment must implement LotClickListener, since row clicks cast it to that type.
     */
    private Fragment context;
    private Operateur operateur;

    public OperateurAdapter(Fragment context, Operateur operateur) {
        this.context = context;
        this.operateur = operateur;
    }

    @NonNull
    @Override
    public OperateurViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context.getActivity());
        return new OperateurViewHolder(inflater.inflate(R.layout.item_packing_internet_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OperateurViewHolder holder, int position) {
        int destinationIndex = holder.getAbsoluteAdapterPosition();
        // Rows index into getLots() while the count comes from getNbLot(), so getNbLot must not
        // exceed the size of that list.
        Lot lot = operateur.getLots().get(destinationIndex);
        holder.itemView.setTag(lot);
        holder.itemView.setOnClickListener((view) -> {
            ((LotClickListener) context).onItemClick(view, lot);
        });
        holder.bind(lot);
    }

    @Override
    public int getItemCount() {
        return operateur.getNbLot();
    }

    public interface LotClickListener {
        void onItemClick(View v, Lot lot);
    }

    public void sortOperateur(PackingInternetSort sortType, boolean ascending){
        switch (sortType){
            case DATE:
                if(ascending){
                    // Descending order comes from swapping the comparator arguments;
                    // Collections.sort is stable, so lots with equal keys keep their earlier
                    // order.
                    Collections.sort(operateur.getLots(), (lot1, lot2) -> lot1.getDateLot().compareTo(lot2.getDateLot()));
                } else {
                    Collections.sort(operateur.getLots(), (lot1, lot2) -> lot2.getDateLot().compareTo(lot1.getDateLot()));
                }
                break;
            case OPERATEUR:
                if(ascending){
                    Collections.sort(operateur.getLots(), (lot1, lot2) -> lot1.getLibelleLot().compareTo(lot2.getLibelleLot()));
                } else {
                    Collections.sort(operateur.getLots(), (lot1, lot2) -> lot2.getLibelleLot().compareTo(lot1.getLibelleLot()));
                }
                break;
            case ORDER:
                if(ascending){
                    // Integer.compare orders by order count, e.g. counts 3, 1, 2 become 1, 2, 3
                    // ascending and 3, 2, 1 descending.
                    Collections.sort(operateur.getLots(), (lot1, lot2) -> Integer.compare(lot1.getNbCmd(),lot2.getNbCmd()));
                } else {
                    Collections.sort(operateur.getLots(), (lot1, lot2) -> Integer.compare(lot2.getNbCmd(),lot1.getNbCmd()));
                }
                break;
        }
        // Runs for every sort type, so a type with no case still refreshes the rows, with their
        // order unchanged.
        notifyDataSetChanged();
    }
}
