package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

/**
 * Applies a confirmed rename locally.
 */
class GroupNameChangeCallback extends ApiCallback<MsgEntity.GroupUpdateResult>{
    final GroupNameChangeListener listener;
    final MsgEntity.GroupDetial detail;
    final String newName;

    GroupNameChangeCallback(GroupNameChangeListener parent, MsgEntity.GroupDetial detail,
                            String newName) {
        this.listener = parent;
        this.detail = detail;
        this.newName = newName;
    }

    @Override
    public void onSuccess(MsgEntity.GroupUpdateResult result) {
        // The session stores the name the user typed, while the label below shows the name the
        // server returned (the typed one when the server returned none).
        detail.groupName = newName;
        UserSession.setGroupDetail(detail);
        listener.setting.groupNameText.setText(result != null ? result.name : newName);
    }

    @Override
    public void onFailure(int code) {
        // On failure the session and the label keep the old name.
        ToastHelper.show("修改失败");
    }
}
