/*
 * A ScrollView whose measured height is capped at a value set through setMaxHeight. It rewrites
 * the height spec and the layout params height before delegating to the normal ScrollView
 * measurement.
 */
package com.obnorio.pdapharmagest.utils.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class ScrollViewWithMaxHeight extends ScrollView {


    /**
     * Sentinel for no cap; it is also the initial value, so the view measures like a plain
     * ScrollView until a limit is set.
     */
    public static final int WITHOUT_MAX_HEIGHT_VALUE = -1;
    private int maxHeight = ScrollViewWithMaxHeight.WITHOUT_MAX_HEIGHT_VALUE;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int y = MeasureSpec.getSize(heightMeasureSpec);
            boolean unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
            // With no cap and an unbounded parent, the return still runs the finally block, which
            // measures with the original spec.
            if (unspecified && maxHeight == WITHOUT_MAX_HEIGHT_VALUE) {
                return;
            }
            // Example: maxHeight 300 with a parent offering 500 gives y 300, and an unbounded
            // parent also gives 300.
            if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE && (unspecified || y > maxHeight)) {
                y = maxHeight;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(y, MeasureSpec.AT_MOST);
            this.getLayoutParams().height = y;
        } catch (Exception e) {
            // Any exception while adjusting is only logged, and measuring still happens in
            // finally.
            Log.e(getClass().getSimpleName(), "onMeasure: Error forcing height", e);
        } finally {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
