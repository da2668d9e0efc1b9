/*
 * Click handler that sends the owning group-chat fragment to one of two screens, chosen by the
 * type of its current chat item.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.hellotoy.fragment.album.FragGroupSearchAdd;
import com.nd.hellotoy.fragment.chat.FragChatMain;

class GroupChatNavClickListener implements
		View.OnClickListener {
	final FragGroupChat owner;

	GroupChatNavClickListener(FragGroupChat owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// An item type of 1 opens FragGroupSearchAdd; any other type value opens FragChatMain.
		if (this.owner.chatItem.getItemType() == 1) {
			this.owner.startFragment(FragGroupSearchAdd.class);
		} else {
			this.owner.startFragment(FragChatMain.class);
		}
	}
}
