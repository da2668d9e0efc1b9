/*
 * Click handler bound to a single search result. It passes its own GroupDetial to the adapter's
 * requestJoinGroup, so each listener joins only the group it was built for.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.toy.api.MsgEntity;

class GroupResultClickListener
	implements View.OnClickListener
{
	final FragGroupSearchList.GroupSearchAdapter adapter;
	final MsgEntity.GroupDetial group;
	
	GroupResultClickListener(FragGroupSearchList.GroupSearchAdapter adapter_, MsgEntity.GroupDetial group_)
	{
		adapter = adapter_;
		group = group_;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.requestJoinGroup(group);
	}
	
}
