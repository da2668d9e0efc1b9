package com.nd.hellotoy.fragment;

class GroupChatReloadRunnable implements Runnable{
	final FragGroupChat owner;
	
	GroupChatReloadRunnable(FragGroupChat owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Redraws the views of the owning fragment.
		this.owner.refreshViews();
	}
}
