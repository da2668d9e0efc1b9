package com.nd.hellotoy.fragment.radio;

import android.view.View;

/**
 * Tapping this sends the comment again through owner.submitComment.
 */
class CommentRetryClickListener implements View.OnClickListener
{
	final FragRadioComment	owner;

	CommentRetryClickListener(FragRadioComment frag)
	{
		this.owner = frag;
	}

	@Override
	public void onClick(View arg0)
	{
		owner.submitComment();
	}

}
