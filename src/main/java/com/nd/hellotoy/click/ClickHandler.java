package com.nd.hellotoy.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ClickHandler extends Handler {

	final ClickHelper owner;

	ClickHandler(ClickHelper owner, Looper Looper) {
		super(Looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		// Runs on the main looper, the same thread that delivers clicks, so the flags need no
		// locking.
		switch (msg.what) {
		case 1000: // first click
			owner.waitingSecondClick = false;
			// fall through...
		case 1001: { // reset click
			// double-clicking is not detected within 1s.
			owner.waitingSecondClick = false;
			owner.doubleClickDetected = false;
			break;
		}
		default:
			break;
		}
	}
};
