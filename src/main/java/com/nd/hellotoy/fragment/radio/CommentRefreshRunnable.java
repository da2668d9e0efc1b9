/*
 * Runnable that calls refreshComments on the owning comment screen each time it runs.
 */
package com.nd.hellotoy.fragment.radio;

class CommentRefreshRunnable implements Runnable
{

	final FragRadioComment	owner;

	CommentRefreshRunnable(FragRadioComment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.refreshComments();
	}

}
