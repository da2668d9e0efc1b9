/*
 * Main-thread listener for push message events. When a push carries a mail, it wraps the mail in a
 * MailItem and asks MailProcess to queue saving it, queue sending the raw mail and download its
 * media with no callback.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.event.BusEventListener;

class PushListener
	implements BusEventListener.MainThreadListener<PushInfoEventType.PushMessageEvent>
{
	final VoiceMessageManager manager;
	
	PushListener(VoiceMessageManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onEventMainThread(PushInfoEventType.PushMessageEvent event)
	{
		// Events with no push info or no mail are ignored.
		if(event.pushInfo != null && event.pushInfo.mail != null)
		{
			MailItem item = new MailItem(event.pushInfo.mail);
			MailProcess.getInstance().enqueueSave(item);
			MailProcess.getInstance().enqueueSend(event.pushInfo.mail);
			MailProcess.getInstance().downloadMedia(item, null);
		}
	}
	
}
