/*
 * A single instance, created when the class loads, keeps a registered flag for this vendor's push
 * channel.
 */
package com.nd.hellotoy.bs.webSocket;

import android.util.Log;

/**
 * Xiaomi push client. The vendor's push service is not reachable here, so pushes arrive through
 * SocketManager; register() only records that this vendor ("mi") is the phone's push channel.
 */
public class PushMsgClientMI {

	private static final String TAG = "PushMsgClientMI";
	private static final PushMsgClientMI instance = new PushMsgClientMI();

	private boolean registered;

	public static PushMsgClientMI getInstance() {
		return instance;
	}

	/**
	 * Only the first call logs. Later calls return at once, since nothing resets the flag.
	 */
	public void register() {
		if (!registered) {
			registered = true;
			Log.i(TAG, "push vendor mi");
		}
	}
}
