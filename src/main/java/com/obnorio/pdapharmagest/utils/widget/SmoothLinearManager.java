/*
 * LinearLayoutManager whose smooth scrolls stop with the target item aligned to the top of the
 * list rather than just brought into view. It also reports each finished layout pass to an
 * optional OnLayoutCompletedListener.
 */
package com.obnorio.pdapharmagest.utils.widget;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnLayoutCompletedListener;

public class SmoothLinearManager extends LinearLayoutManager {
    /**
     * Null until setOnCompleteLayout is called; only one listener is held, and a new one replaces
     * the old.
     */
    private OnLayoutCompletedListener onLayoutCompleteListener = null;

    public SmoothLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Replaces the default scroller so that the snap preference below applies.
        TopSnappedSmoothScroller linearSmoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }

    public void setOnCompleteLayout(OnLayoutCompletedListener onLayoutCompleteListener) {
        this.onLayoutCompleteListener = onLayoutCompleteListener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The superclass runs first so the listener sees the completed layout; this fires after
        // every layout pass, not only the first.
        super.onLayoutCompleted(state);
        if (this.onLayoutCompleteListener != null) {
            this.onLayoutCompleteListener.onLayoutComplete(state);
        }
    }

    /**
     * Inner, non-static class so it can ask the enclosing manager for the direction to the target.
     */
    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The layout manager computes the direction toward the target, accounting for
            // orientation and reverseLayout.
            return SmoothLinearManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Aligns the target child's top with the list's top; only the vertical preference is
            // overridden, so horizontal scrolls keep the default.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
