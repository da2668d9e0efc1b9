/*
 * Receives the outcome of a member removal started by DeleteMemberClickListener. Success drops the
 * entry at the stored position from the fragment's members and refreshes the adapter. Both
 * outcomes dismiss the dialog.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupManager;

class DeleteMemberCallback
	implements GroupManager.GroupOperationListener
{
	final DeleteMemberClickListener parent;
	
	DeleteMemberCallback(DeleteMemberClickListener parent_)
	{
		parent = parent_;
	}
	
	@Override
	public void onSuccess()
	{
		parent.fragment.members.remove(parent.position);
		parent.fragment.adapter.notifyDataSetChanged();
		parent.dialog.dismiss();
	}
	
	@Override
	public void onFailure()
	{
		parent.dialog.dismiss();
	}
}
