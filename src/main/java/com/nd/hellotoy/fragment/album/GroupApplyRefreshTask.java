package com.nd.hellotoy.fragment.album;

/**
 * Leaves the search list after a successful join request.
 */
class GroupApplyRefreshTask
	implements Runnable
{
	final GroupApplyCallback parent;
	
	GroupApplyRefreshTask(GroupApplyCallback parent_)
	{
		parent = parent_;
	}
	
	@Override
	public void run()
	{
		parent.adapter.fragment.goBack();
	}
	
}
