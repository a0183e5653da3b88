/*
 * Lists the lots of one Operateur as clickable rows and can reorder them: sortOperateur sorts the
 * lot list in place by date, label or order count, then rebinds every row. A click on a row is
 * passed, with the row view and its lot, to the fragment given at construction, which must
 * implement LotClickListener.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Operateur;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.PackingInternetSort;
import com.obnorio.pdapharmagest.tiles.packingInternet.viewholder.OperateurViewHolder;

import java.util.Collections;

/**
 * Classe qui construit l'adapter et remplit la liste de l'écran pour le choix du lot.
 * On déroule un `RecyclerView.Adapter` classique et on lie les données via un ViewHolder.
 */
public class OperateurAdapter extends RecyclerView.Adapter<OperateurViewHolder> {

    private Fragment context;
    /**
     * Rows are read from operateur.getLots() while the count comes from getNbLot(), so the two
     * must agree or binding reads past the end of the list.
     */
    private Operateur operateur;

    public OperateurAdapter(Fragment context, Operateur operateur) {
        this.context = context;
        this.operateur = operateur;
    }

    @Override
    public OperateurViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new OperateurViewHolder(layoutInflater.inflate(R.layout.item_packing_internet_request, vg, false));
    }

    @Override
    public void onBindViewHolder(OperateurViewHolder holder, int position) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();

        Lot lot = operateur.getLots().get(adapterPosition);

        holder.itemView.setTag(lot);

        // The cast happens on click, so a fragment that does not implement LotClickListener fails
        // only when a row is tapped.
        holder.itemView.setOnClickListener(v -> ((LotClickListener) context).onItemClick(v, lot));
        holder.bind(lot);
    }

    @Override
    public int getItemCount() {
        return operateur.getNbLot();
    }

    /**
     * Descending order is obtained by swapping the operands of each comparator. For example, lots
     * with order counts 3, 1 and 2 become 1, 2, 3 under ORDER ascending and 3, 2, 1 descending.
     */
    public void sortOperateur(PackingInternetSort sort, boolean ascending) {
        switch (sort) {
            case DATE:
                if (ascending)
                    Collections.sort(operateur.getLots(), (a1, a2) -> a1.getDateLot().compareTo(a2.getDateLot()));
                else
                    Collections.sort(operateur.getLots(), (a1, a2) -> a2.getDateLot().compareTo(a1.getDateLot()));
                break;
            case OPERATEUR:
                if (ascending)
                    Collections.sort(operateur.getLots(), (a1, a2) -> a1.getLibelleLot().compareTo(a2.getLibelleLot()));
                else
                    Collections.sort(operateur.getLots(), (a1, a2) -> a2.getLibelleLot().compareTo(a1.getLibelleLot()));
                break;
            case ORDER:
                if (ascending)
                    Collections.sort(operateur.getLots(), (a1, a2) -> Integer.compare(a1.getNbCmd(), a2.getNbCmd()));
                else
                    Collections.sort(operateur.getLots(), (a1, a2) -> Integer.compare(a2.getNbCmd(), a1.getNbCmd()));
                break;
        }

        // Any row may have moved, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the fragment that owns the adapter, which receives the tapped row view and
     * its lot.
     */
    public interface LotClickListener {

        void onItemClick(View v, Lot lot);
    }

}
