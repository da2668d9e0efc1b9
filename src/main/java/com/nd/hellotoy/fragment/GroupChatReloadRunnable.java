package com.nd.hellotoy.fragment;

class GroupChatReloadRunnable implements Runnable{
	final FragGroupChat$7 owner;
	
	GroupChatReloadRunnable(FragGroupChat$7 owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Redraws the views of the fragment reached through the owner's this$0.
		this.owner.this$0.refreshViews();
	}
}
