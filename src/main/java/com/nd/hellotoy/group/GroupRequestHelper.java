/*
 * Shows a confirm dialog for a join application and, on confirm, accepts it through
 * ToyApi.group.handleJoinRequest. JoinConfirmCallback carries the request and the caller's
 * callback into AcceptCallback. On success, AcceptCallback starts a group-role query, posts
 * GroupJoinEvent on the default EventBus and only then forwards onConfirm to the caller. So the
 * caller's onConfirm runs after the server accepts, not when the button is pressed, and it never
 * runs if the request fails.
 */
package com.nd.hellotoy.group;

import android.app.Activity;

import com.nd.famlink.R;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

import de.greenrobot.event.EventBus;

/**
 * A join request that arrives while the owner is on a group screen: a dialog to let the applicant in.
 */
public class GroupRequestHelper {

	/** Someone was let into the group. */
	public static class GroupJoinEvent {
	}

	/** Confirming accepts the request; once the server agrees the group reloads and callback.onConfirm runs. */
	public static void showJoinRequestDialog(MsgEntity.Push.ApplyMsg apply, Activity activity,
											 ConfirmDialog.ConfirmDialogCallback callback) {
		// apply.group is the JoinRequest whose applyId is sent on confirm; its remark is the
		// dialog's second text.
		ConfirmDialog dialog = new ConfirmDialog(activity, new JoinConfirmCallback(apply.group, callback));
		dialog.setShowCancel(true);
		dialog.show(activity.getString(R.string.ApplyToJoinGroupNotice), apply.group.remark);
	}

	/**
	 * Overrides only onConfirm; cancelling is left to ConfirmDialogCallback's own handling.
	 */
	static class JoinConfirmCallback extends ConfirmDialog.ConfirmDialogCallback {
		final MsgEntity.JoinRequest request;
		final ConfirmDialog.ConfirmDialogCallback next;

		JoinConfirmCallback(MsgEntity.JoinRequest request, ConfirmDialog.ConfirmDialogCallback next) {
			this.request = request;
			this.next = next;
		}

		@Override
		public void onConfirm(ConfirmDialog dialog) {
			// The dialog is passed along so the caller's onConfirm later receives the same dialog
			// that was confirmed.
			ToyApi.group.handleJoinRequest(request.applyId, 1, 0L, new AcceptCallback(this, dialog));
		}
	}

	static class AcceptCallback extends ApiCallback<String> {
		final JoinConfirmCallback owner;
		final ConfirmDialog dialog;

		AcceptCallback(JoinConfirmCallback owner, ConfirmDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public void onSuccess(String result) {
			ToastHelper.show("已通过申请");
			// A null listener means nothing waits for the role query; the event below is posted
			// straight away, before the query returns.
			GroupManager.getInstance().queryGroupRole(null);
			EventBus.getDefault().post(new GroupJoinEvent());
			if (owner.next != null) {
				owner.next.onConfirm(dialog);
			}
		}

		@Override
		public void onFailure(int code) {
			// Only a toast; next.onConfirm is not called, so the caller sees no confirm for a
			// rejected accept.
			ApiRequest.showErrorToast(code);
		}
	}
}
