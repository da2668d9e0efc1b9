/*
 * Shows the result of a group lookup in FragGroupSearchList. The keyboard is hidden on every
 * outcome. A null result shows a toast and swaps the list for the empty view, and a found group
 * becomes the only entry in the result list.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.utils.AppUtils.KeyboardUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class SearchGroupCallback
	extends ApiCallback<MsgEntity.GroupDetial>
{
	final FragGroupSearchList fragment;
	
	SearchGroupCallback(FragGroupSearchList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onSuccess(MsgEntity.GroupDetial data)
	{
		KeyboardUtils.hideKeyboard(fragment.searchInput);
		
		if(data == null)
		{
			ToastHelper.show("没有该群");
			fragment.resultList.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.resultList.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			// Clearing first means a new search replaces the previous result instead of adding to
			// it.
			fragment.groups.clear();
			fragment.groups.add(data);
			fragment.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onFailure(int errorCode)
	{
		// On failure only the keyboard is hidden; both views keep their current visibility.
		KeyboardUtils.hideKeyboard(fragment.searchInput);
	}
	
}
