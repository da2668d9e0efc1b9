/*
 * Click handler that calls goBack on the FragFamilyGroupList it was built with and does nothing
 * else.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class FamilyGroupClickListener
	implements View.OnClickListener
{
	final FragFamilyGroupList fragment;
	
	FamilyGroupClickListener(FragFamilyGroupList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.goBack();
	}
	
}
