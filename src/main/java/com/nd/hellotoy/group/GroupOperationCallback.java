/*
 * Used by GroupManager.dismissGroup to adapt the String response to GroupOperationListener. It
 * drops the content and status, and does nothing when the listener is null.
 */
package com.nd.hellotoy.group;

import com.nd.toy.api.ApiCallback;

class GroupOperationCallback extends ApiCallback<String> {

	final GroupManager owner;

	final GroupManager.GroupOperationListener listener;

	GroupOperationCallback(GroupManager owner, GroupManager.GroupOperationListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content) {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public void onFailure(int status) {
		if (listener != null) {
			listener.onFailure();
		}
	}

}
