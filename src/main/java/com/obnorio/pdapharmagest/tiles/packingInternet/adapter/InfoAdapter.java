/*
 * Binds each Info of a list to a row inflated from item_info_packing_internet, one row per entry,
 * with each row view tagged with its Info.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.Info;
import com.obnorio.pdapharmagest.tiles.packingInternet.viewholder.InfoViewHolder;

import java.util.List;

/**
 * Classe qui remplit la liste des informations de la tuile packing internet.
 * On déroule un adapter classique avec les ViewHolder pour gérer et afficher les informations.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoViewHolder> {

    private Fragment context;
    /**
     * Kept by reference: the row count follows its current size, so changes to it should go
     * together with a notify call on the adapter.
     */
    private List<Info> infoList;

    public InfoAdapter(Fragment context, List<Info> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        // Inflates with the activity of the fragment, so the fragment must be attached when rows
        // are created.
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new InfoViewHolder(layoutInflater.inflate(R.layout.item_info_packing_internet, vg, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();

        Info info = infoList.get(adapterPosition);

        // The tag lets code that holds only the row view get back its Info.
        holder.itemView.setTag(info);

        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

}
