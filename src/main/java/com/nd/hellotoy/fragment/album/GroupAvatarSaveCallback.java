/*
 * Handles the server's reply to saving a group avatar URL. On success it re-queries the group
 * role, shows any returned image in the settings screen's avatar view, shows a toast and closes
 * the avatar popup. On failure it only closes the popup.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class GroupAvatarSaveCallback extends ApiCallback<MsgEntity.GroupUpdateResult>{
    final GroupAvatarUploadCallback parent;

    GroupAvatarSaveCallback(GroupAvatarUploadCallback callback) {
        parent = callback;
    }

    @Override
    public void onSuccess(MsgEntity.GroupUpdateResult result) {
        if (result != null){
            GroupManager.getInstance().queryGroupRole(null);
            ImageLoaderUtils.getInstance().displayImage(result.imageUrl,parent.setting.avatarImage);
        }
        ToastHelper.show("群头像上传成功！");
        parent.setting.avatarPopup.dismissPopup();
    }

    @Override
    public void onFailure(int code) {
        parent.setting.avatarPopup.dismissPopup();
    }
}
