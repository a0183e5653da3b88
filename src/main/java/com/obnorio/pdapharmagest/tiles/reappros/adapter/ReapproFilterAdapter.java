/*
 * Backs the checkbox list of one filter: each option label becomes a ReapproFilterElement that
 * holds its own checked state, apart from the recycled row views. Rows copy the state from their
 * element on bind and write it back on click, then fire the OnItemClicked callback so the owner
 * can refresh. getSelection reads the elements rather than the views, so rows scrolled off screen
 * still count, and reset clears every element and rebinds all rows.
 */
package com.obnorio.pdapharmagest.tiles.reappros.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.dialog.listener.OnItemClicked;

import java.util.List;
import java.util.stream.Collectors;

public class ReapproFilterAdapter extends RecyclerView.Adapter<ReapproFilterAdapter.ReapproFilterViewHolder> {

    /**
     * Holds a mutable label and checked flag; a new element starts unchecked.
     */
    public static class ReapproFilterElement {
        private String label;
        private boolean checked;

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public boolean isChecked() {
            return checked;
        }

        public ReapproFilterElement(String label) {
            this.label = label;
        }
    }

    private final Context mContext;
    private final List<ReapproFilterElement> mItems;
    private final OnItemClicked mListener;

    public List<ReapproFilterElement> getItems() {
        return mItems;
    }

    public OnItemClicked getListener() {
        return mListener;
    }

    public ReapproFilterAdapter(Context context, List<String> items, List<String> checkedItems, OnItemClicked listener) {
        mContext = context;
        // Each label gets a fresh element in a new list, in the same order as the options.
        mItems = items.stream().map(ReapproFilterElement::new).collect(Collectors.toList());
        // With null checkedItems every element stays unchecked; otherwise a label is checked when
        // it appears in checkedItems, e.g. options [A, B, C] with checked [B] leaves only B
        // checked, and checked labels absent from the options are ignored.
        if (checkedItems != null) {
            mItems.forEach(e -> e.setChecked(checkedItems.contains(e.getLabel())));
        }
        mListener = listener;
    }

    @Override
    public ReapproFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reappro_filter, parent, false);
        ReapproFilterViewHolder viewHolder = new ReapproFilterViewHolder(view);
        viewHolder.itemView.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReapproFilterViewHolder holder, int position) {
        holder.bind(mItems.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<String> getSelection() {
        // Labels come back in option order, whatever order they were clicked in.
        return mItems.stream().filter(ReapproFilterElement::isChecked).map(ReapproFilterElement::getLabel).collect(Collectors.toList());
    }

    public void reset() {
        mItems.forEach(e -> e.setChecked(false));
        // The listener runs once for the whole reset rather than once per element, then the notify
        // redraws every visible checkbox as unchecked.
        mListener.onItemClicked();
        notifyDataSetChanged();
    }

    public static class ReapproFilterViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox mCheckbox;

        public ReapproFilterViewHolder(View itemView) {
            super(itemView);
            mCheckbox = itemView.findViewById(R.id.filter_checkbox);
        }

        public void bind(ReapproFilterElement item, OnItemClicked onItemClicked) {
            mCheckbox.setText(item.getLabel());
            mCheckbox.setChecked(item.isChecked());
            // The click listener is replaced on every bind, so a recycled row always writes into
            // the element it currently shows; the checkbox has already toggled itself when this
            // runs, which is why its state is copied into the element.
            mCheckbox.setOnClickListener(view -> {
                item.setChecked(mCheckbox.isChecked()); // On préserve l'état de sélection de chaque item de la liste
                onItemClicked.onItemClicked();
            });
        }
    }
}
