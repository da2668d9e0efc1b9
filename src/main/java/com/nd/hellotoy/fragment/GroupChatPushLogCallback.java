/*
 * Receives the push-log result for a FragGroupChat and refills its senders list in place before
 * asking it to redraw, so every holder of that list sees the new rows.
 */
package com.nd.hellotoy.fragment;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.model.MessageSummary;

import java.util.ArrayList;

/**
 * Keeps the senders of the push log (user/getPushLog) and redraws the tab; a failure keeps the old ones.
 */
class GroupChatPushLogCallback extends ApiCallback<ArrayList<MessageSummary>> {
	final FragGroupChat owner;

	GroupChatPushLogCallback(FragGroupChat owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<MessageSummary> result) {
		// Clearing first means a null result leaves the list empty rather than showing the
		// previous senders.
		owner.senders.clear();
		if (result != null) {
			owner.senders.addAll(result);
		}
		owner.refreshViews();
	}

	@Override
	public void onFailure(int code) {
	}
}
