/*
 * Shared debounce for the per-view delegates, which only supply the listener to call.
 */
package com.nd.hellotoy.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click of a QuickClickLock view on to its listener; a click within LOCK_MS of the last one is dropped.
 */
abstract class ClickLockDelegate implements View.OnClickListener {
	static final long LOCK_MS = 800;

	/**
	 * Starting at -LOCK_MS lets the first click through even when uptime is still near 0.
	 */
	long lastClick = -LOCK_MS;

	/** The listener the owner was given, or null. */
	abstract View.OnClickListener listener();

	@Override
	public void onClick(View v) {
		long now = SystemClock.uptimeMillis();
		// Dropped clicks do not move lastClick, so the window counts from the last click passed
		// on: clicks at 0, 500 and 900 ms pass, drop and pass.
		if (now - lastClick < LOCK_MS) {
			return;
		}
		lastClick = now;
		if (listener() != null) {
			listener().onClick(v);
		}
	}
}
