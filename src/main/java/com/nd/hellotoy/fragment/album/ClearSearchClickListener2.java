package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Clears the search box.
 */
class ClearSearchClickListener2
	implements View.OnClickListener
{
	final FragGroupSearchList fragment;
	
	ClearSearchClickListener2(FragGroupSearchList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.searchInput.setText("");
	}
	
}
