package com.nd.hellotoy.fragment;

import com.nd.hellotoy.fragment.chat.FragChatMain;

class GroupChatOpenChatRunnable implements Runnable {
	final FragGroupChat owner;

	GroupChatOpenChatRunnable(FragGroupChat owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Opens the chat screen on the owning fragment.
		this.owner.startFragment(FragChatMain.class);
	}
}
