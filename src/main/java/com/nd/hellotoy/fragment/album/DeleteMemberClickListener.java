/*
 * Click handler tied to a ChangeSubscribeDialog that asks GroupManager to take one member out of
 * the group, using the member's id and status. DeleteMemberCallback reads back the fields held
 * here.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

class DeleteMemberClickListener
	implements View.OnClickListener
{
	final FragFamilyGroupList fragment;
	final ChangeSubscribeDialog dialog;
	final GroupManager.SlideItem member;
	/**
	 * Index of the member in the fragment's members at the time this listener was built;
	 * DeleteMemberCallback removes that index on success.
	 */
	final int position;
	
	DeleteMemberClickListener(FragFamilyGroupList fragment_, GroupManager.SlideItem member_,
		int position_, ChangeSubscribeDialog dialog_)
	{
		fragment = fragment_;
		member = member_;
		position = position_;
		dialog = dialog_;
	}
	
	@Override
	public void onClick(View view)
	{
		GroupManager.getInstance().leaveGroup(member.id, member.status,
			new DeleteMemberCallback(this));
	}
	
}
