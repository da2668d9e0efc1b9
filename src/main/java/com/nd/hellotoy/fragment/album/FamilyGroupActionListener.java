/*
 * GroupManager confirm listener for the family group screen. Success makes the fragment reload its
 * members, and failure does nothing, so the current list stays on screen.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupManager;

class FamilyGroupActionListener
	implements GroupManager.GroupConfirmListener
{
	final FragFamilyGroupList fragment;
	
	FamilyGroupActionListener(FragFamilyGroupList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onSuccess()
	{
		fragment.reloadMembers();
	}
	
	@Override
	public void onFailure()
	{
	}
	
}
