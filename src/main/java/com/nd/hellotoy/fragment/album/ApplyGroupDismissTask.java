/*
 * Runnable posted by ApplyGroupCallback that goes through the callback and its action to call
 * goBack on the FragGroupSearchAdd screen.
 */
package com.nd.hellotoy.fragment.album;

class ApplyGroupDismissTask
	implements Runnable
{
	final ApplyGroupCallback parent;
	
	ApplyGroupDismissTask(ApplyGroupCallback parent_)
	{
		parent = parent_;
	}
	
	@Override
	public void run()
	{
		parent.parent.fragment.goBack();
	}
	
}
