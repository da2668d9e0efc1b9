/*
 * Positions its children at evenly spaced angles on a circle around its centre, and sizes itself
 * to hold that circle plus a margin of one child. ArcMenu overrides childSize and the angles, then
 * calls setExpanded to show or hide every child at once.
 */
package com.nd.hellotoy.view.capricorn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.famlink.R;

/**
 * Lays its children out on an arc from fromDegrees to toDegrees (0 is right, 90 is down) around its
 * centre; they show only while it is expanded.
 */
public class ArcLayout extends ViewGroup {
	/**
	 * Side in pixels of every square child, which onMeasure forces exactly; it defaults to 48 dp
	 * when the attribute is absent.
	 */
	int childSize;
	float fromDegrees = 270f;
	float toDegrees = 360f;
	private boolean expanded;

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout);
		childSize = a.getDimensionPixelSize(R.styleable.ArcLayout_childSize,
				(int) (48 * getResources().getDisplayMetrics().density));
		fromDegrees = a.getFloat(R.styleable.ArcLayout_fromDegrees, fromDegrees);
		toDegrees = a.getFloat(R.styleable.ArcLayout_toDegrees, toDegrees);
		a.recycle();
	}

	/**
	 * With fewer than two children the radius is childSize; otherwise the chord between neighbours
	 * must be 1.1 childSize, and the radius is never below 1.5 childSize. Example: four 48 px
	 * children over 90 degrees give a 30 degree step and 2·sin 15° ≈ 0.5176, so needed = 52.8 /
	 * 0.5176 ≈ 102, and max(72, 102) = 102.
	 */
	private int radius() {
		int count = getChildCount();
		if (count < 2) {
			return childSize;
		}
		double step = Math.toRadians(Math.abs(toDegrees - fromDegrees) / (count - 1));
		// Neighbours stay a tenth of a child apart.
		int needed = (int) (childSize * 1.1 / (2 * Math.sin(step / 2)));
		return Math.max(childSize * 3 / 2, needed);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The diameter plus one childSize lets a child centred on the circle stick out by half a
		// child; with radius 102 and childSize 48 the side is 300.
		int size = 2 * (radius() + childSize);
		setMeasuredDimension(size, size);
		int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int cx = (r - l) / 2;
		int cy = (b - t) / 2;
		int radius = radius();
		// Unlike radius(), this keeps the signed difference, so a toDegrees below fromDegrees
		// walks the arc backwards; a single child sits at fromDegrees.
		float step = count > 1 ? (toDegrees - fromDegrees) / (count - 1) : 0;
		for (int i = 0; i < count; i++) {
			double angle = Math.toRadians(fromDegrees + i * step);
			// Screen y grows downward, so the default 270 to 360 runs from straight up to straight
			// right.
			int x = cx + (int) (radius * Math.cos(angle));
			int y = cy + (int) (radius * Math.sin(angle));
			getChildAt(i).layout(x - childSize / 2, y - childSize / 2, x + childSize / 2, y + childSize / 2);
		}
	}

	@Override
	public void addView(View child) {
		// New children take the current state, so items added while closed stay hidden until
		// setExpanded(true).
		child.setVisibility(expanded ? VISIBLE : INVISIBLE);
		super.addView(child);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		for (int i = 0; i < getChildCount(); i++) {
			// INVISIBLE rather than GONE keeps hidden children measured and laid out in place.
			getChildAt(i).setVisibility(expanded ? VISIBLE : INVISIBLE);
		}
	}
}
