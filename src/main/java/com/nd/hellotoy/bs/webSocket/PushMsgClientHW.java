/*
 * A single instance, created when the class loads, keeps a registered flag for this vendor's push
 * channel.
 */
package com.nd.hellotoy.bs.webSocket;

import android.util.Log;

/**
 * Huawei push client. The vendor's push service is not reachable here, so pushes arrive through
 * SocketManager; register() only records that this vendor ("hw") is the phone's push channel.
 */
public class PushMsgClientHW {

	private static final String TAG = "PushMsgClientHW";
	private static final PushMsgClientHW instance = new PushMsgClientHW();

	private boolean registered;

	public static PushMsgClientHW getInstance() {
		return instance;
	}

	/**
	 * Only the first call logs. Later calls return at once, since nothing resets the flag.
	 */
	public void register() {
		if (!registered) {
			registered = true;
			Log.i(TAG, "push vendor hw");
		}
	}
}
