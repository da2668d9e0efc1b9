/*
 * Bridges PopShareToFriend's rows and its dismissal to the OnShareListener; channel is null on the
 * instance used only as the dismiss listener.
 */
package com.nd.hellotoy.view.content;

import android.content.DialogInterface;
import android.view.View;

/**
 * A channel row closes the sheet and shares to its channel; the sheet closing is passed on too.
 */
class ShareClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
	final PopShareToFriend owner;
	final PopShareToFriend.ShareChannel channel;

	ShareClickListener(PopShareToFriend owner, PopShareToFriend.ShareChannel channel) {
		this.owner = owner;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		// The sheet closes first, then onShare receives this row's channel.
		owner.dismiss();
		owner.listener.onShare(channel);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.listener.onDismiss();
	}
}
