/*
 * Relays GroupManager's join-request list query to a JoinRequestListListener: onLoaded receives
 * the list, onError signals a failure. A null listener drops the result.
 */
package com.nd.hellotoy.group;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class JoinRequestListCallback extends ApiCallback<ArrayList<MsgEntity.JoinRequest>>{

	final GroupManager owner;

	final GroupManager.JoinRequestListListener listener;

	JoinRequestListCallback(GroupManager owner, GroupManager.JoinRequestListListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.JoinRequest> items) {
		if(listener != null)
		{
			// The list is passed through unchanged. On failure the status code is dropped, and
			// onError takes no arguments.
			listener.onLoaded(items);
		}
	}

	@Override
	public void onFailure(int status) {
		if(listener != null)
		{
			listener.onError();
		}
	}
}
