/*
 * Confirm-dialog callback that, once the user confirms, sends a join request for groupId and
 * passes the reply to ApplyGroupCallback.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

class ApplyToGroupAction
	extends ConfirmDialog.ConfirmDialogCallback
{
	final FragGroupSearchAdd fragment;
	final long groupId;
	
	ApplyToGroupAction(FragGroupSearchAdd fragment_, long id)
	{
		fragment = fragment_;
		groupId = id;
	}
	
	@Override
	public void onConfirm(ConfirmDialog dialog)
	{
		MsgEntity.User user = AppUtils.UserSession.getCurrentUser();
		// The message is built from the current user's nickname; with no user in the session the
		// request still goes out with an empty message.
		String appMsg = user != null ? user.nickName + " 申请加入你的群" : "";
		ToyApi.group.applyJoinGroup(groupId, appMsg, new ApplyGroupCallback(this));
		
	}
	
}
