/*
 * Abstract ItemTouchHelper callback that allows only left swipes and no dragging, leaving the
 * swipe action itself to subclasses through onSwiped. While a row slides left, it paints the
 * uncovered strip in a fill colour with a delete icon near the row's right edge, then lets the
 * base class move the row.
 */
package com.obnorio.pdapharmagest.tiles.exportlist.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeController extends ItemTouchHelper.SimpleCallback {

    private final Drawable mDeleteIcon;
    private final int color;


    protected SwipeController(final Context context) {
        // 0 disables dragging; LEFT is the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.color = Color.RED;
        mDeleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
    }

    protected SwipeController(final Context context, final int color) {
        super(0, ItemTouchHelper.LEFT);
        this.color = color;
        mDeleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder singleViewHolder) {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();
        // Once the row is back at rest, the strip is erased with the CLEAR transfer mode instead
        // of being painted.
        if (dX == 0 && !isCurrentlyActive) {
            Paint clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            final float left = itemView.getRight() + dX;
            final float right = itemView.getRight();
            final float top = itemView.getTop();
            final float bottom = itemView.getBottom();
            c.drawRect(left, top, right, bottom, clearPaint);
        } else {
            ColorDrawable background = new ColorDrawable();
            background.setColor(color);
            // dX is negative for a left swipe, so the fill runs from the row's moved right edge to
            // its fixed one: a right edge of 1080 and a dX of -200 give a fill from 880 to 1080.
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);
            final int iconTop = itemView.getTop() + (itemHeight - mDeleteIcon.getIntrinsicHeight()) / 2;
            // The side margin equals the vertical gap, so a 48-pixel icon in a 120-pixel row sits
            // 36 pixels from the top and 36 pixels from the right edge.
            final int iconMargin = (itemHeight - mDeleteIcon.getIntrinsicHeight()) / 2;
            final int iconLeft = itemView.getRight() - iconMargin - mDeleteIcon.getIntrinsicWidth();
            final int iconRight = itemView.getRight() - iconMargin;
            final int iconBottom = iconTop + mDeleteIcon.getIntrinsicHeight();
            mDeleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            mDeleteIcon.draw(c);
        }
        // The base call performs the actual translation of the row by dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
