/*
 * Built by FragFamilyGroupList with a reference to itself and to the ChangeSubscribeDialog it
 * shows, so the cancel button reaches that exact dialog instance.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

/**
 * Closes the dialog and does nothing to the fragment or the group.
 */
class DeleteMemberCancelClickListener
	implements View.OnClickListener
{
	final FragFamilyGroupList fragment;
	final ChangeSubscribeDialog dialog;
	
	DeleteMemberCancelClickListener(FragFamilyGroupList fragment_,
		ChangeSubscribeDialog dialog_)
	{
		fragment = fragment_;
		dialog = dialog_;
	}
	
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
