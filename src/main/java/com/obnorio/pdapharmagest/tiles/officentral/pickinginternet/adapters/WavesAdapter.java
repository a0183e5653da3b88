/*
 * Lists picking waves from a ListWaves and tracks which ones are selected. Tapping a row flips its
 * line's selected flag, informs the hosting fragment through PickingsInternetClickListener and
 * redraws all rows. select, numberWavesSelected and nameOfWavesSelected set or read those flags,
 * and sortWaves reorders the lines in place.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.ListWaves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.PickingInternetSort;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders.PickingInternetViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WavesAdapter extends RecyclerView.Adapter<PickingInternetViewHolder> {
    private final Fragment context;
    private final ListWaves mListWaves;

    public WavesAdapter(Fragment context, ListWaves listWaves) {
        this.context = context;
        this.mListWaves = listWaves;
    }

    @NonNull
    @Override
    public PickingInternetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context.getActivity());

        return new PickingInternetViewHolder(layoutInflater.inflate(R.layout.item_picking_internet_request,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickingInternetViewHolder holder, int position) {
        final int pos = holder.getAbsoluteAdapterPosition();

        ListWaves.Line line = mListWaves.getLines().get(pos);
        holder.itemView.setTag(line);

        // The handler reads the line from the tag at click time, so it acts on whatever item is
        // bound to the row then.
        holder.itemView.setOnClickListener(v -> {
            ListWaves.Line temp = (ListWaves.Line) v.getTag();
            temp.setSelected(!temp.isSelected());
            ((PickingsInternetClickListener)context).onItemClick();
            notifyDataSetChanged();
        });

        holder.bind(line);
    }


    @Override
    public int getItemCount() {
        // The count comes from getNbWaves, not from the size of the lines list, so the two must
        // agree or binding past the end of the list throws.
        return mListWaves.getNbWaves();
    }

    public void select(boolean b) {
        mListWaves.getLines().forEach(l -> l.setSelected(b));
        notifyDataSetChanged();
    }

    public int numberWavesSelected() {
        int numberWavesSelected = 0;
        for (ListWaves.Line line: mListWaves.getLines()) {
            if (line.isSelected()) {
                numberWavesSelected++;
            }
        }
        return numberWavesSelected;
    }

    /**
     * Returns a new list of the selected Line objects in their current order, or an empty list
     * when none is selected.
     */
    public List<ListWaves.Line> nameOfWavesSelected() {
        List<ListWaves.Line> linesList = new ArrayList<>();

        for (ListWaves.Line line: mListWaves.getLines()) {
            if (line.isSelected()) {
                linesList.add(line);
            }
        }
        return linesList;
    }

    public void sortWaves(PickingInternetSort pickingInternetSort, boolean isAscending) {
        switch (pickingInternetSort) {
            case QTE_BOITE:
                if (isAscending) {
                    // With isAscending set, the second line's count is compared to the first's, so
                    // larger counts come first, e.g. 7 before 3.
                    mListWaves.getLines().sort((pickingInternetQteBoite1, pickingInternetQteBoite2) ->
                            pickingInternetQteBoite2.getNbProducts().compareTo(pickingInternetQteBoite1.getNbProducts()));
                } else {
                    mListWaves.getLines().sort((pickingInternetQteBoite1, pickingInternetQteBoite2) ->
                            pickingInternetQteBoite1.getNbProducts().compareTo(pickingInternetQteBoite2.getNbProducts()));
                }
                break;
            case DATE:
                if (isAscending) {
                    // The same reversed comparison applies to dates: ascending puts the later date
                    // first.
                    mListWaves.getLines().sort((line1, line2) -> line2.getDate().compareTo(line1.getDate()));
                } else {
                    mListWaves.getLines().sort((line1, line2) -> line1.getDate().compareTo(line2.getDate()));
                }
                break;
        }
        notifyDataSetChanged();
    }

    public interface PickingsInternetClickListener {

        void onItemClick();
    }
}
