/*
 * Binds a list of Info items to RecyclerView rows, inflating each row from the fragment's activity
 * and tagging it with its item.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.Info;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewholders.InfoViewHolder;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoViewHolder> {

    private Fragment context;
    private List<Info> infoList;

    public InfoAdapter(Fragment context, List<Info> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The fragment must be attached to an activity here, since its activity supplies the
        // inflater.
        LayoutInflater  inflater = LayoutInflater.from(context.getActivity());
        return new InfoViewHolder(inflater.inflate(R.layout.item_info_packing_internet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        // The item is chosen by the holder's current absolute position rather than by the position
        // argument.
        int destinationIndex = holder.getAbsoluteAdapterPosition();
        Info info = infoList.get(destinationIndex);
        holder.itemView.setTag(info);
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the count follows changes to the caller's list once the adapter is
        // notified.
        return infoList.size();
    }


}
