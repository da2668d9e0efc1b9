package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.toy.api.MsgEntity;

class RadioItemClickListener implements View.OnClickListener {
	final MsgEntity.RadioItem entry;
	final FragRadio owner;
	final String text;

	RadioItemClickListener(FragRadio owner, MsgEntity.RadioItem entry, String text) {
		this.owner = owner;
		this.entry = entry;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// Subscribes the new entry with 1 as the second argument, removes the subscription named
		// by text, then closes the dialog.
		this.owner.subscribe(this.entry, 1);
		this.owner.removeSubscribed(this.text);
		this.owner.changeSubscribeDialog.dismiss();
	}
}
