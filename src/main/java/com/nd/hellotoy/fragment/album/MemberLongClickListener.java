/*
 * Long-click handler for one row of the family member list that asks the fragment to confirm
 * removing the member at that row's position.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.group.GroupManager;

class MemberLongClickListener
	implements View.OnLongClickListener
{
	final FragFamilyGroupList.FamilyMemberAdapter adapter;
	final int position;
	
	MemberLongClickListener(FragFamilyGroupList.FamilyMemberAdapter adapter_, int position_)
	{
		adapter = adapter_;
		position = position_;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		GroupManager.SlideItem item = adapter.fragment.members.get(position);
		
		// A null entry at that position opens no dialog.
		if(item != null)
			adapter.fragment.confirmRemoveMember(item, position);
		
		// Returning false reports the long click as not consumed.
		return false;
	}
	
}
