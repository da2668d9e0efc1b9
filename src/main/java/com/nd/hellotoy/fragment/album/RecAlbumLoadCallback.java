/*
 * Fills FragAlbumList's recItems from the album request and marks as checked the album that
 * GroupChatState currently holds.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupChatState;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * Replaces the album list with the server result. On failure the current list is left unchanged.
 */
class RecAlbumLoadCallback
	extends ApiCallback<ArrayList<MsgEntity.RecAlbum>>
{
	final FragAlbumList fragment;
	
	RecAlbumLoadCallback(FragAlbumList owner)
	{
		fragment = owner;
	}
	
	@Override
	public void onSuccess(ArrayList<MsgEntity.RecAlbum> data)
	{
		// Clearing and refilling the same list object keeps every existing reference to recItems
		// valid; notifyDataSetChanged then redraws the rows.
		fragment.recItems.clear();
		fragment.recItems.addAll(data);
		fragment.listAdapter.notifyDataSetChanged();
		// The checked album is restored only after the adapter has the new rows.
		fragment.updateCheckedItem(GroupChatState.getInstance().getAlbumId());
	}
	
	@Override
	public void onFailure(int errorCode)
	{
	}
}
