/*
 * Listens for the app's push broadcast and turns each NotifyMsg into an action: mail and apply
 * types become EventBus events, and any other type brings up the main activity when it is not
 * already in the activity stack. The instance holds the receiver, so register must run before
 * unregister on the same instance.
 */
package com.nd.hellotoy.bs.process;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class NotifyMgr {
	public static final String ACTION_NOTIFY = "push_notify";

	public static class NotifyEvent {
	};

	private NotifyReceiver receiver;

	public void register() {
		receiver = new NotifyReceiver();
		final IntentFilter filter = new IntentFilter(ACTION_NOTIFY);
		// Registered as not exported, so only broadcasts from this app reach the receiver.
		AppContextHolder.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public void unregister() {
		AppContextHolder.getContext().unregisterReceiver(receiver);
	}

	public static class NotifyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final NotifyMsg msg = (NotifyMsg) intent
					.getSerializableExtra(NotifyMsg.KEY_MSG);
			if (null == msg || TextUtils.isEmpty(msg.notifyType)) {
				return;
			}

			if (msg.notifyType.equals("mail")) {
				EventBus.getDefault().post(new NotifyEvent());
			} else if (msg.notifyType.equals("apply")) {
				EventBus.getDefault().post(PushInfoEventType.APPLY.createEvent(null));
			} else {
				// Other types start AtyMain from the current activity only when no main activity
				// is open; with no current activity nothing happens.
				if (!ActivityStackManager.getInstance().hasMainActivity()) {
					Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
					if (null != activity) {
						Intent mainIntent = new Intent(activity, AtyMain.class);
						activity.startActivity(mainIntent);
					}
				}
	

			}
		}
	}

	/**
	 * Travels in the intent extra under KEY_MSG; the receiver reads only notifyType.
	 */
	public static class NotifyMsg implements Serializable {
		public static final String KEY_MSG = "intent_notify_msg";

		public String notifyType;
		public String atyClsToLaunch;
		public String content;

	}

}
