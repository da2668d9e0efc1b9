/*
 * Handles the reply to an avatar upload request with a toast. On success it also shows the new
 * local avatar path and saves any returned user into UserSession.
 */
package com.nd.hellotoy.fragment.setting;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.UserHeadImageView;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class AvatarUploadCallback extends ApiCallback<MsgEntity.User> {
	final String avatarPath;
	final AvatarFileUploadCallback owner;

	AvatarUploadCallback(AvatarFileUploadCallback owner, String avatarPath) {
		this.owner = owner;
		this.avatarPath = avatarPath;
	}

	@Override
	public void onSuccess(MsgEntity.User data) {
		PixelUtils.showToast("头像更新成功");
		UserHeadImageView.setAvatar(avatarPath);

		// A null reply still counts as success, so the toast and avatar change happen but the
		// saved user is left as before.
		if (data != null) {
			UserSession.saveUser(data);
		}
	}

	@Override
	public void onFailure(int code) {
		PixelUtils.showToast("头像更新失败");
	}
}
