/*
 * Handles the result of uploading a group avatar file. On success it builds the full file URL and
 * asks the server to update the current group's picture, keeping its id and name, and
 * GroupAvatarSaveCallback handles the reply. On failure it shows a toast.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.utils.AppUtils.ImageUploader;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

class GroupAvatarUploadCallback implements ImageUploader.Callback{
    final FragGroupSetting setting;

    GroupAvatarUploadCallback(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onUploaded(String path) {
        // The returned path is appended to ApiConfig.FILE_BASE_URL as is, with no separator added.
        String picPath = ApiConfig.FILE_BASE_URL + path;
        MsgEntity.GroupDetial groupDetial = UserSession.getGroupDetail();
        // With no group detail in the session, the uploaded path is dropped without a message.
        if (groupDetial != null){
            ToyApi.group.updateGroup(groupDetial.groupId,groupDetial.groupName,picPath, new GroupAvatarSaveCallback(this));
        }
    }

    @Override
    public void onFailed() {
        ToastHelper.show("上传图片失败");
    }
}
