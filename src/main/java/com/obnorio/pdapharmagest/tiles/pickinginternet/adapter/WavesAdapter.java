/*
 * Displays the waves held by a ListWaves and lets the user toggle a wave by tapping its row, or
 * set all waves at once. Selection is stored on each Line object, so it stays attached to the wave
 * when the lines are sorted. The Context must implement PickingsInternetClickListener; it is
 * called after every toggle. numberWavesSelected and nameOfWavesSelected report the current
 * selection.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.ListWaves;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.PickingInternetSort;
import com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder.PickingInternetViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class WavesAdapter extends RecyclerView.Adapter<PickingInternetViewHolder> {
    private final Context mContext;
    /**
     * The item count comes from getNbWaves(), but rows are read from getLines(). The count must
     * therefore not exceed the number of lines.
     */
    private final ListWaves mListWaves;

    public WavesAdapter(Context mContext, ListWaves mListWaves) {
        this.mContext = mContext;
        this.mListWaves = mListWaves;
    }

    @NonNull
    @Override
    public PickingInternetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new PickingInternetViewHolder(inflater.inflate(R.layout.item_picking_internet_request, parent, false));
    }

    @Override
    public void onBindViewHolder (@NonNull PickingInternetViewHolder holder,int position){
        int pos = holder.getAbsoluteAdapterPosition();
        ListWaves.Line line = mListWaves.getLines().get(pos);
        // The click handler reads the line back from the tag at click time instead of using a
        // captured variable.
        holder.itemView.setTag(line);
        holder.itemView.setOnClickListener(v -> {
            ListWaves.Line l = (ListWaves.Line) v.getTag();
            // The flag is flipped before the listener runs, so the listener already sees the new
            // state, for example through numberWavesSelected. A full refresh then redraws every
            // row.
            l.setSelected(!l.isSelected());
            ((PickingsInternetClickListener) mContext).onItemClick();
            notifyDataSetChanged();
        });
        holder.bind(line);
    }

    @Override
    public int getItemCount () {
        return mListWaves.getNbWaves();
    }

    public void select(boolean isSelect) {
        // Iterable.forEach needs API level 24 (N), so older devices use a plain loop with the same
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mListWaves.getLines().forEach(line -> line.setSelected(isSelect));
        } else {
            for (ListWaves.Line line : mListWaves.getLines()) {
                line.setSelected(isSelect);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts by scanning every line, so the result is 0 for an empty list or when nothing is
     * selected.
     */
    public int numberWavesSelected() {
        int wavesSelected = 0;
        for (ListWaves.Line line : mListWaves.getLines()) {
            if (line.isSelected()) {
                ++wavesSelected;
            }
        }
        return wavesSelected;
    }

    /**
     * Builds a new list on each call. It holds the same Line objects in their current order, so
     * changing them changes the adapter's lines.
     */
    public ArrayList<ListWaves.Line> nameOfWavesSelected() {
        ArrayList<ListWaves.Line> listWaves = new ArrayList<>();
        for (ListWaves.Line line : mListWaves.getLines()) {
            if (line.isSelected()) {
                listWaves.add(line);
            }
        }
        return listWaves;
    }

    /**
     * Sorts the list returned by getLines() in place. order true puts the larger date or product
     * count first. Ties keep their order because the sort is stable. An unknown mode still
     * triggers a refresh.
     */
    public void sortWaves(PickingInternetSort mode, boolean order) {

        switch (mode){
            case DATE: {
                if (order) {
                    Collections.sort(this.mListWaves.getLines(), (o1, o2) -> o2.getDate().compareTo(o1.getDate()));
                } else {
                    Collections.sort(this.mListWaves.getLines(), (o1, o2) -> o1.getDate().compareTo(o2.getDate()));
                }
                break;
            }case QTE_BOITE:{
                if (order) {
                    Collections.sort(this.mListWaves.getLines(), (o1, o2) -> o2.getNbProducts().compareTo(o1.getNbProducts()));
                } else {
                    Collections.sort(this.mListWaves.getLines(), (o1, o2) -> o1.getNbProducts().compareTo(o2.getNbProducts()));
                }
                break;
            }
            default:
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the Context given to the constructor and called with no arguments after each
     * row tap.
     */
    public interface PickingsInternetClickListener {
        void onItemClick();
    }
}
