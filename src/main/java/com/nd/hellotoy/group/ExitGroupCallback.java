/*
 * Completes GroupManager's exit-group request. Success tells the listener and starts a
 * MailDeleteTask, given this callback, on a new thread. Failure tells the listener and drops the
 * status code.
 */
package com.nd.hellotoy.group;

import com.nd.toy.api.ApiCallback;

class ExitGroupCallback extends ApiCallback<String> {

	final GroupManager owner;

	final GroupManager.GroupOperationListener listener;

	/**
	 * Read back through this callback by the mail cleanup task.
	 */
	final long groupId;

	ExitGroupCallback(GroupManager owner,
			GroupManager.GroupOperationListener listener, long groupId) {
		this.owner = owner;
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public void onSuccess(String content) {
		if (listener != null) {
			listener.onSuccess();
		}

		// The listener is told first. The mail rows for groupId are then deleted on a separate
		// thread, with no signal when that finishes.
		new Thread(new MailDeleteTask(this)).start();
	}
	@Override
	public void onFailure(int status) {
		if (listener != null) {
			listener.onFailure();
		}
	}

}
