/*
 * Click handler that calls goBack on its FragGroupSetting fragment and does nothing else.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class GroupSettingClickListener
	implements View.OnClickListener
{
	final FragGroupSetting fragment;
	
	GroupSettingClickListener(FragGroupSetting fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.goBack();
	}
}
