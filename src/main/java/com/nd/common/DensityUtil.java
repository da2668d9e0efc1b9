/*
 * Converts dp to pixels and rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 pixels.
 */
package com.nd.common;

/**
 * dp to pixel conversion with the screen density of the application.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        float density = AppContextHolder.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
