/*
 * Runnable built by GroupApplyCallback that goes from that callback to its adapter's fragment and
 * calls goBack there.
 */
package com.nd.hellotoy.fragment.album;

/**
 * Leaves the search list after a successful join request.
 */
class GroupApplyGoBackTask
	implements Runnable
{
	final GroupApplyCallback parent;
	
	GroupApplyGoBackTask(GroupApplyCallback parent_)
	{
		parent = parent_;
	}
	
	@Override
	public void run()
	{
		parent.adapter.fragment.goBack();
	}
	
}
