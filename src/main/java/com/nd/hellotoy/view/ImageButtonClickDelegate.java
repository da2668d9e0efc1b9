package com.nd.hellotoy.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click of QuickClickLockImageButton on to its listener; a click within LOCK_MS of the last one is dropped.
 */
class ImageButtonClickDelegate implements View.OnClickListener {
	static final long LOCK_MS = 800;

	final QuickClickLockImageButton owner;
	long lastClick = -LOCK_MS;

	ImageButtonClickDelegate(QuickClickLockImageButton owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		long now = SystemClock.uptimeMillis();
		if (now - lastClick < LOCK_MS) {
			return;
		}
		lastClick = now;
		if (owner.clickListener != null) {
			owner.clickListener.onClick(v);
		}
	}
}
