/*
 * Clear button for FragGroupSearchList's search field; it writes an empty string into searchInput
 * and calls no search method itself.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Clears the search box.
 */
class ClearGroupSearchClickListener
	implements View.OnClickListener
{
	final FragGroupSearchList fragment;
	
	ClearGroupSearchClickListener(FragGroupSearchList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.searchInput.setText("");
	}
	
}
