// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): shapes, colour drawables and state selectors built in code.
package com.cy.widgetlibrary.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {

    /** The states that show the second drawable or colour of a selector. */
    private static final int[][] ACTIVE_STATES = {
            {android.R.attr.state_checked}, {android.R.attr.state_selected}, {android.R.attr.state_pressed}};

    private DrawableUtils() {
    }

    public static Drawable colorDrawable(int color) {
        return new ColorDrawable(color);
    }

    /** A white rectangle with corners of radiusDp and a light grey border. */
    public static Drawable getRoundRect(int radiusDp) {
        return shape(0xFFFFFFFF, PixelUtils.dpToPx(radiusDp), 1, 0xFFDDDDDD, null);
    }

    /** radii: eight values, x and y of the top-left, top-right, bottom-right and bottom-left corners. */
    public static GradientDrawable roundedShape(int color, float[] radii, int strokeWidth, int strokeColor, int[] gradientColors) {
        GradientDrawable drawable = shape(color, 0, strokeWidth, strokeColor, gradientColors);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** A rectangle filled with color (or the gradient when gradientColors is given). */
    public static GradientDrawable shape(int color, float radius, int strokeWidth, int strokeColor, int[] gradientColors) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (gradientColors != null) {
            drawable.setColors(gradientColors);
        }
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** normal, and active when checked, selected or pressed. */
    public static Drawable selectorDrawable(Drawable normal, Drawable active) {
        StateListDrawable drawable = new StateListDrawable();
        for (int[] state : ACTIVE_STATES) {
            drawable.addState(state, active);
        }
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static ColorStateList selectorColor(int normal, int active) {
        return new ColorStateList(new int[][]{ACTIVE_STATES[0], ACTIVE_STATES[1], ACTIVE_STATES[2], new int[0]},
                new int[]{active, active, active, normal});
    }
}
