/*
 * Click handler that only dismisses its ChangeSubscribeDialog. It leaves the fragment's member
 * list and the group itself untouched.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

class DialogCancelClickListener
	implements View.OnClickListener
{
	final FragFamilyGroupList fragment;
	final ChangeSubscribeDialog dialog;
	
	DialogCancelClickListener(FragFamilyGroupList fragment_,
		ChangeSubscribeDialog dialog_)
	{
		fragment = fragment_;
		dialog = dialog_;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
	
}
