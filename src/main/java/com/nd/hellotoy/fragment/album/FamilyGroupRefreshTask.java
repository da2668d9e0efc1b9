/*
 * Runnable that tells the family group fragment's adapter its data changed, so the member list
 * redraws.
 */
package com.nd.hellotoy.fragment.album;

class FamilyGroupRefreshTask
	implements Runnable
{
	final FragFamilyGroupList fragment;
	
	FamilyGroupRefreshTask(FragFamilyGroupList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void run()
	{
		fragment.adapter.notifyDataSetChanged();
	}
}
