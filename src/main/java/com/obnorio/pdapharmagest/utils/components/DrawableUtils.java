/*
 * Recolors a drawable's fill from a three-element RGB array, handling shape, gradient and plain
 * color drawables; the two constant arrays give ready white and black values.
 */
package com.obnorio.pdapharmagest.utils.components;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

public class DrawableUtils {

    public static final int[] WHITE_RGB = new int[]{255, 255, 255};
    public static final int[] BLACK_RGB = new int[]{0, 0, 0};

    /**
     * Reads only indices 0, 1 and 2 as red, green and blue; a drawable of any other type is left
     * unchanged without error.
     */
    public static void changeBackgroundColor(Drawable drawable, int[] color) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(Color.rgb(color[0], color[1], color[2]));
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(Color.rgb(color[0], color[1], color[2]));
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(Color.rgb(color[0], color[1], color[2]));
        }
    }

}
