/*
 * A Gallery that gives every child a static 3D transform at draw time. The further an item is from
 * the centre, up to one item width, the more it turns about its vertical axis and moves back.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The radio gallery: items beside the centre turn away and shrink, like a carousel.
 */
public class Custom3DGallery extends Gallery {
	private static final int MAX_ROTATION = 50;
	private final Camera camera = new Camera();

	public Custom3DGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// Kept at least 1 so an unmeasured child never causes a division by zero.
		int childWidth = Math.max(1, child.getWidth());
		// -1 .. 1 across one item width either side of the centre.
		float ratio = Math.max(-1f, Math.min(1f, (float) (center - childCenter) / childWidth));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		// The item moves back up to half a width: ratio 0.5 at width 200 moves it 50 px away and
		// turns it 25 degrees.
		camera.translate(0, 0, Math.abs(ratio) * childWidth / 2f);
		camera.rotateY(ratio * MAX_ROTATION);
		camera.getMatrix(matrix);
		camera.restore();
		// The camera rotates about the origin; shifting by half the child before and back after
		// makes the turn happen about the child's centre.
		matrix.preTranslate(-childWidth / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(childWidth / 2f, child.getHeight() / 2f);
		return true;
	}
}
