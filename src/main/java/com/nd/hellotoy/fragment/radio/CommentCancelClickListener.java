/*
 * Click handler holding a FragRadioComment; every click runs refreshComments on it, whichever view
 * the handler is attached to.
 */
package com.nd.hellotoy.fragment.radio;

import android.view.View;

/**
 * The title's 取消: closes the comment screen through owner.refreshComments.
 */
class CommentCancelClickListener implements View.OnClickListener
{
	final FragRadioComment	owner;

	CommentCancelClickListener(FragRadioComment frag)
	{
		this.owner = frag;
	}

	@Override
	public void onClick(View v)
	{
		owner.refreshComments();
	}

}
