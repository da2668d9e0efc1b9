/*
 * Completes GroupManager's group-detail query. The session is written before the listener hears
 * success, so the listener can read the new detail from UserSession.
 */
package com.nd.hellotoy.group;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * Keeps the fetched group detail in the session, then tells the listener.
 */
class GroupDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {

	final GroupManager owner;

	final GroupManager.GroupConfirmListener listener;

	GroupDetailCallback(GroupManager owner, GroupManager.GroupConfirmListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(MsgEntity.GroupDetial detail) {
		// A null detail deletes the cached group, because UserSession.write removes the key for
		// null. A failure leaves the earlier detail in place.
		UserSession.setGroupDetail(detail);
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public void onFailure(int code) {
		if (listener != null) {
			listener.onFailure();
		}
	}
}
