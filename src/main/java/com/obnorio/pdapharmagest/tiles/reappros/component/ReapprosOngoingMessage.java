/*
 * Shows an explanation about ongoing resupplies that the user can expand. Tapping the see-more
 * area flips the expanded flag, switches the link text between the more and less strings, and
 * shows or hides three extra text lines together.
 */
package com.obnorio.pdapharmagest.tiles.reappros.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

public class ReapprosOngoingMessage extends LinearLayout {

    private final View view = inflate(getContext(), R.layout.reappros_ongoing_message, null);
    private boolean expanded = false;

    public ReapprosOngoingMessage(Context context) {
        super(context);
        addView(view);
        setup();
    }

    public ReapprosOngoingMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(view);
        // Underlines the toggle link text; this step is done only in the attribute-set
        // constructor.
        StaticFunctions.underlineText(view, R.id.txt_more_info);
        setup();
    }

    private void setup() {
        LinearLayout seeMore = view.findViewById(R.id.see_more);
        seeMore.setOnClickListener(e -> {
            // expanded starts false, so the first tap shows the extra lines and switches the link
            // to the less text; the next tap reverses both.
            expanded = !expanded;
            ((TextView) view.findViewById(R.id.txt_more_info)).setText(getContext().getResources().getString(expanded ? R.string.resupply_ongoing_less : R.string.resupply_ongoing_more));
            view.findViewById(R.id.txt_ongoing_resupply2).setVisibility(expanded ? VISIBLE : GONE);
            view.findViewById(R.id.txt_ongoing_resupply3).setVisibility(expanded ? VISIBLE : GONE);
            view.findViewById(R.id.txt_ongoing_resupply4).setVisibility(expanded ? VISIBLE : GONE);
        });
    }
}
