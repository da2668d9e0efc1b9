/*
 * An ImageView that starts the animation of an Animatable drawable set through setSource; any
 * other drawable is simply shown.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an animated drawable and starts it.
 */
public class NDGifView extends ImageView {
	public NDGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSource(int resId) {
		setImageResource(resId);
		Drawable drawable = getDrawable();
		// The cast is guarded, so a plain image resource passes through without error.
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
	}
}
