/*
 * Routes clicks from an ArcMenu's centre control and its items to the menu, with one shared class
 * told apart only by whether an item listener was given.
 */
package com.nd.hellotoy.view.capricorn;

import android.view.View;

/**
 * The centre button (no item listener) opens or closes the arc; an item closes it, then runs its
 * own listener.
 */
class ArcItemClickListener implements View.OnClickListener {
	final ArcMenu owner;
	final View.OnClickListener itemListener;

	ArcItemClickListener(ArcMenu owner, View.OnClickListener itemListener) {
		this.owner = owner;
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(View v) {
		if (itemListener == null) {
			if (owner.isExpanded()) {
				owner.collapse();
			} else {
				owner.expand();
			}
			return;
		}
		// Collapsing before the item listener runs means the listener already sees the menu
		// closed.
		owner.collapse();
		itemListener.onClick(v);
	}
}
