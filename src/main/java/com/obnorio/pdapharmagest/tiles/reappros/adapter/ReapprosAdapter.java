/*
 * Drives the selectable resupply list. allItems keeps every entry passed to setItems, while
 * filteredItems holds those the current ReapprosFiltersModel lets through and is what the
 * RecyclerView shows and getSelection reads. After each change of items or selection,
 * updateAvailable recomputes which rows accept taps: in ongoing mode by operator, otherwise by the
 * depot of the current selection. Row taps go from ReapproViewHolder to onItemClicked, which
 * updates selection and availability and then fires the OnItemClicked listener.
 */
package com.obnorio.pdapharmagest.tiles.reappros.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ListItemReapprosBinding;
import com.obnorio.pdapharmagest.tiles.reappros.dialog.listener.OnItemClicked;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;
import com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel;

import java.util.List;
import java.util.stream.Collectors;

public class ReapprosAdapter extends RecyclerView.Adapter<ReapprosAdapter.ReapproViewHolder> {

    /**
     * Both lists are data-binding observable lists, so observers attached through the getters are
     * told of each clear and add.
     */
    private final ObservableList<Reappro> allItems = new ObservableArrayList<>();
    private final ObservableList<Reappro> filteredItems = new ObservableArrayList<>();
    private final int idOperateur;
    private ReapprosFiltersModel filters = new ReapprosFiltersModel();
    private final Context context;
    private final OnItemClicked listener;
    private final boolean ongoingMode;

    /**
     * Only stores the model; the filtered list is recomputed on the next setItems call.
     */
    public void setFilters(ReapprosFiltersModel filters) {
        this.filters = filters;
    }

    public Context getContext() {
        return context;
    }

    public OnItemClicked getListener() {
        return listener;
    }

    public boolean isOngoingMode() {
        return ongoingMode;
    }

    public int getIdOperateur() {
        return idOperateur;
    }

    public ReapprosAdapter(Context context1, List<Reappro> items, OnItemClicked listener1, boolean ongoingMode) {
        context = context1;
        listener = listener1;
        this.ongoingMode = ongoingMode;
        // ongoingMode and idOperateur are set before setItems because updateAvailable reads both.
        this.idOperateur = AuthenticationService.getUser(context1).idAsInteger();

        setItems(items);
    }

    public ObservableList<Reappro> getAllItems() {
        return allItems;
    }

    public ObservableList<Reappro> getFilteredItems() {
        return filteredItems;
    }

    public ReapprosFiltersModel getFilters() {
        return filters;
    }

    public static class ReapproViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ReapprosAdapter adapter;
        private final ListItemReapprosBinding binding;

        public ReapproViewHolder(ListItemReapprosBinding binding, ReapprosAdapter adapter1, int idOperateur) {
            super(binding.getRoot());
            this.binding = binding;
            adapter = adapter1;

            itemView.setOnClickListener(this);
            binding.setController(this);
            binding.setIdOperateur(idOperateur);
            // The ongoing marker and progress views start hidden on every new row.
            binding.ongoing.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            Reappro item = binding.getItem();
            // Rows marked unavailable ignore taps, so the rules applied by updateAvailable cannot
            // be bypassed by tapping.
            if (item.isAvailableGet()) {
                adapter.onItemClicked(item);
            }
        }
    }

    public List<Reappro> getSelection() {
        // Only visible entries count: a selected entry removed by the filter is not returned.
        return filteredItems.stream().filter(Reappro::isSelectedGet).collect(Collectors.toList());
    }

    public void setItems(List<Reappro> allItems) {
        this.allItems.clear();
        this.allItems.addAll(allItems);
        // Filtering must come first, since availability is derived from the selection that
        // updateFiltered restores.
        updateFiltered();
        updateAvailable();
        notifyDataSetChanged();
    }

    private void updateFiltered() {
        // Selection is remembered by reapproId rather than by object, so it carries over to new
        // Reappro instances with the same ids passed to setItems.
        List<Integer> selectedReapproIds = filteredItems.stream().filter(Reappro::isSelectedGet).map(Reappro::getReapproId).collect(Collectors.toList());

        filteredItems.clear();
        // A null filter model lets every item through.
        filteredItems.addAll(filters == null ? allItems : filters.filter(allItems));

        // Restore the selection of items still present after filtering
        filteredItems.stream().filter(r -> selectedReapproIds.contains(r.getReapproId())).forEach(r -> r.setSelected(true));
    }

    private void updateAvailable() {
        if (ongoingMode) {
            // In ongoing mode a row accepts taps only when the logged-in operator is among its PDA
            // operators and it has no LGPI operators.
            filteredItems.forEach(r -> r.setAvailable(r.getAppareilOperateurs().getPdaOperateurIds().contains(idOperateur) && r.getAppareilOperateurs().getLgpiOperateurs().isEmpty()));
        } else {
            // Takes the depot of any selected entry; if the selection is in depot "D1", only rows
            // from "D1" stay available, and with nothing selected every row is available.
            String depotSelected = filteredItems.stream().filter(Reappro::isSelectedGet).findAny().map(Reappro::getDepotOrigine).orElse(null);
            filteredItems.forEach(r -> r.setAvailable(r.getDepotOrigine().equals(depotSelected) || depotSelected == null));
        }
    }

    public void unselectAll() {
        filteredItems.forEach(r -> r.setSelected(false));
    }

    public void onItemClicked(Reappro item) {
        if (ongoingMode) {
            // Ongoing mode keeps one selection at a time: the clicked item's state is saved, all
            // are cleared, the state is restored, then toggled. E.g. with B selected, tapping A
            // leaves only A selected; tapping A again leaves nothing selected.
            boolean wasSelected = item.isSelectedGet();
            unselectAll();
            item.setSelected(wasSelected);
        }
        item.toggleSelected();
        // Availability is recomputed right after the toggle so the new selection immediately
        // limits which rows respond.
        updateAvailable();
        listener.onItemClicked();
    }

    @Override
    public ReapproViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ListItemReapprosBinding binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_item_reappros, viewGroup, false));
        return new ReapproViewHolder(binding, this, idOperateur);
    }

    @Override
    public void onBindViewHolder(ReapproViewHolder reapproViewHolder, int i) {
        // Positions index filteredItems, matching getItemCount.
        Reappro item = filteredItems.get(i);
        reapproViewHolder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }
}
