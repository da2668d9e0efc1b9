/*
 * Builds drawables in code instead of from XML resources.
 */
package com.nd.hellotoy.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds built in code.
 */
public class ViewBackgrounds {
	/** The bottom action bar of the album lists: darker while pressed. */
	public static Drawable getBottomBackground() {
		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable uses the first state that matches, so the pressed entry has to come
		// before the empty catch-all set.
		drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFE0E0E0));
		drawable.addState(new int[0], new ColorDrawable(0xFFF7F7F7));
		return drawable;
	}
}
