/*
 * Click handler that calls goBack on its FragGroupSearchAdd fragment and does nothing else.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class GroupSearchAddClickListener
	implements View.OnClickListener
{
	final FragGroupSearchAdd fragment;
	
	GroupSearchAddClickListener(FragGroupSearchAdd fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.goBack();
	}
	
}
