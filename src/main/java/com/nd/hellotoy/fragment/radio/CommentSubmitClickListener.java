package com.nd.hellotoy.fragment.radio;

import android.view.View;

/**
 * The title's 保存: sends the comment through owner.submitComment.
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
		owner.submitComment();
	}

}
