package com.nd.hellotoy.fragment.radio;

import android.view.View;

/**
 * Tapping this reloads the comment list through the owner fragment.
 */
class CommentSubmitClickListener implements View.OnClickListener
{
	final FragRadioComment	owner;

	CommentSubmitClickListener(FragRadioComment frag)
	{
		this.owner = frag;
	}

	@Override
	public void onClick(View v)
	{
		owner.refreshComments();
	}

}
