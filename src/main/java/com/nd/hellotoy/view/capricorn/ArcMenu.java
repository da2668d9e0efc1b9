/*
 * Wraps an ArcLayout and a centre control inflated from arc_menu, copying childSize and the arc
 * angles from its own attributes onto the layout. Every click, on the centre or on an item, goes
 * through ArcItemClickListener, which calls expand or collapse here. Those switch the layout's
 * visibility, rotate the hint view and notify an optional ITouchListener.
 */
package com.nd.hellotoy.view.capricorn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.famlink.R;

/**
 * A round button that opens its items on an arc around it (layout arc_menu). Tapping the button
 * opens or closes the arc; tapping an item closes it and runs the item's listener.
 */
public class ArcMenu extends FrameLayout {
	final ArcLayout arcLayout;
	final View hintView;
	/**
	 * Optional; when it is null, expand and collapse notify no one.
	 */
	ITouchListener touchListener;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.arc_menu, this);
		arcLayout = (ArcLayout) findViewById(R.id.item_layout);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcMenu);
		// Each attribute falls back to the layout's current value, so an unset ArcMenu attribute
		// keeps the ArcLayout's own.
		arcLayout.childSize = a.getDimensionPixelSize(R.styleable.ArcMenu_childSize, arcLayout.childSize);
		arcLayout.fromDegrees = a.getFloat(R.styleable.ArcMenu_fromDegrees, arcLayout.fromDegrees);
		arcLayout.toDegrees = a.getFloat(R.styleable.ArcMenu_toDegrees, arcLayout.toDegrees);
		a.recycle();
		hintView = findViewById(R.id.control_hint);
		// A null item listener marks this as the centre toggle.
		findViewById(R.id.control_layout).setOnClickListener(new ArcItemClickListener(this, null));
	}

	public void addItem(View item, View.OnClickListener listener) {
		arcLayout.addView(item);
		item.setOnClickListener(new ArcItemClickListener(this, listener));
	}

	public void setITouchListener(ITouchListener listener) {
		this.touchListener = listener;
	}

	public boolean isExpanded() {
		return arcLayout.isExpanded();
	}

	public void expand() {
		arcLayout.setExpanded(true);
		// 45 degrees marks the open state; collapse sets it back to 0.
		hintView.setRotation(45);
		if (touchListener != null) {
			touchListener.onExpand();
		}
	}

	public void collapse() {
		arcLayout.setExpanded(false);
		hintView.setRotation(0);
		if (touchListener != null) {
			touchListener.onCollapse();
		}
	}

	/** Told when the arc opens and closes. */
	public interface ITouchListener {
		void onExpand();

		void onCollapse();
	}
}
