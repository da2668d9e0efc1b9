package com.nd.hellotoy.fragment;

import com.nd.hellotoy.fragment.chat.FragChatMain;

class GroupChatOpenChatRunnable implements Runnable {
	final FragGroupChat$6 owner;

	GroupChatOpenChatRunnable(FragGroupChat$6 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Opens the chat screen on the fragment reached through the owner's this$0.
		this.owner.this$0.openFragment(FragChatMain.class);
	}
}
