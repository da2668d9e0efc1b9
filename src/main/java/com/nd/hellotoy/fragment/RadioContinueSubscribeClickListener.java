/*
 * Confirm button of FragRadio's change-subscription dialog, holding the radio entry to add and the
 * channel name to drop, so that one click swaps one subscription for the other.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.toy.api.MsgEntity;

class RadioContinueSubscribeClickListener implements View.OnClickListener {
	final MsgEntity.RadioItem entry;
	final FragRadio owner;
	final String channelName;

	RadioContinueSubscribeClickListener(FragRadio owner, MsgEntity.RadioItem entry, String channelName) {
		this.owner = owner;
		this.entry = entry;
		this.channelName = channelName;
	}

	@Override
	public void onClick(View v) {
		// Subscribes the new entry with force 1, removes the subscription named
		// by channelName, then closes the dialog.
		this.owner.subscribe(this.entry, 1);
		this.owner.removeSubscribed(this.channelName);
		this.owner.changeSubscribeDialog.dismiss();
	}
}
