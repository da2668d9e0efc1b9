/*
 * Routes a tap on a sender row of FragGroupChat to one of three message screens, chosen by the
 * row's msgFrom value, which is also passed on to the opened screen as arguments.
 */
package com.nd.hellotoy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hellotoy.Constants;
import com.nd.hellotoy.fragment.push.FragMsgCenter;
import com.nd.hellotoy.fragment.push.FragMsgOfficeEvent;
import com.nd.hellotoy.fragment.push.FragReqCenter;
import com.nd.toy.api.model.MessageSummary;

/**
 * Opens a sender's messages: 1 the request center, 431 and 432 the official news, any other the message center.
 */
class GroupChatSenderClickListener implements AdapterView.OnItemClickListener {
	final FragGroupChat owner;

	GroupChatSenderClickListener(FragGroupChat owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes owner.senders directly, so the list view must show that
		// same list in the same order.
		MessageSummary item = owner.senders.get(position);
		if (item.msgFrom == Constants.NumberConstants.REQUEST_CENTER_SENDER) {
			owner.startFragment(FragReqCenter.class, FragReqCenter.buildArguments(item.msgFrom));
		} else if (item.msgFrom == 431 || item.msgFrom == 432) {
			// Both values open the same screen, and each still passes its own msgFrom.
			owner.startFragment(FragMsgOfficeEvent.class, FragMsgOfficeEvent.buildArguments(item.msgFrom));
		} else {
			owner.startFragment(FragMsgCenter.class, FragMsgCenter.buildArguments(item.msgFrom));
		}
	}
}
