/*
 * Clears ClickHelper's double-click state on the main thread when a delayed message arrives,
 * closing the 1000 ms window that DoubleClickListener opens.
 */
package com.nd.hellotoy.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ClickHandler extends Handler {

	final ClickHelper owner;

	ClickHandler(ClickHelper owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Falls through, so both message types reset the same two flags.
		case ClickHelper.MSG_FIRST_CLICK: // first click
			owner.waitingSecondClick = false;
			// fall through...
		case ClickHelper.MSG_RESET_CLICK: { // reset click
			// double-clicking is not detected within 1s.
			owner.waitingSecondClick = false;
			owner.doubleClickDetected = false;
			break;
		}
		default:
			break;
		}
	}
}
