/*
 * Compound view for one collapsible filter section: a header with a title, a summary of the chosen
 * options and an arrow, above a RecyclerView of checkboxes fed by ReapproFilterAdapter. Each
 * checkbox tap calls back into updateFilterPreview to refresh the summary, and tapping the header
 * shows or hides the checkbox list while rotating the arrow. getSelection and reset pass straight
 * through to the adapter.
 */
package com.obnorio.pdapharmagest.tiles.reappros.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapproFilterAdapter;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ReapprosFilter extends LinearLayout {

    /**
     * Inflated in a field initializer, which runs after the superclass constructor, so getContext
     * is already set; each constructor then attaches the view.
     */
    private final View view = inflate(getContext(), R.layout.reappros_filter, null);
    private ReapproFilterAdapter adapter;

    public ReapprosFilter(Context context) {
        super(context);
        addView(view);
    }

    public ReapprosFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(view);
    }

    /**
     * name is a string resource id for the title. Only this constructor creates the adapter, so
     * getSelection, reset and updateFilterPreview need an instance built with it.
     */
    public ReapprosFilter(Context context, int name, List<String> options, List<String> selectedOptions) {
        this(context);

        ((TextView) view.findViewById(R.id.filter_name)).setText(context.getResources().getString(name));
        adapter = new ReapproFilterAdapter(getContext(), options, selectedOptions, this::updateFilterPreview);
        RecyclerView filterElements = view.findViewById(R.id.filter_elements);
        filterElements.setLayoutManager(new LinearLayoutManager(getContext()));
        filterElements.setAdapter(adapter);
        updateFilterPreview();

        // When some options start checked, the list opens with the arrow turned so the preset
        // choices are visible.
        if (!CollectionUtils.isEmpty(selectedOptions)) {
            filterElements.setVisibility(VISIBLE);
            view.findViewById(R.id.filter_arrow).setRotation(180);
        }

        ((LinearLayout) view.findViewById(R.id.filter_header)).setOnClickListener(e -> {
            // True means the list is about to open, because it is not visible right now.
            boolean filterPopup = !(filterElements.getVisibility() == View.VISIBLE);
            view.findViewById(R.id.filter_arrow).animate().rotation(filterPopup ? 180 : 0).start();
            filterElements.setVisibility(filterPopup ? VISIBLE : GONE);
        });
    }

    public void updateFilterPreview() {
        List<String> selection = adapter.getSelection();
        TextView preview = view.findViewById(R.id.filter_preview);

        // Both an empty and a full selection show the resupply_filter_all text; otherwise labels
        // are joined with " + " and cut to 20 characters, e.g. "Stock + Réserve + Frigo" (23
        // characters) becomes "Stock + Réserve + Fr...".
        if (CollectionUtils.isEmpty(selection) || adapter.getItemCount() == selection.size()) {
            preview.setText(R.string.resupply_filter_all);
        } else {
            String text = String.join(" + ", selection);
            preview.setText(text.length() > 20 ? text.substring(0, 20) + "..." : text);
        }
    }

    public List<String> getSelection() {
        return adapter.getSelection();
    }

    public void reset() {
        adapter.reset();
    }
}
