package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.group.GroupManager.GroupInfo;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.ToyApi;

/**
 * Join dialog actions: confirm sends a join request, cancel just dismisses.
 */
class JoinGroupDialogCallback extends ConfirmDialog.ConfirmDialogCallback {

    final FragFace2FaceReceiver receiver;
    final String groupId;
    final GroupInfo groupInfo;

    JoinGroupDialogCallback(final FragFace2FaceReceiver fragment, final GroupInfo groupInfo,
            final String groupId) {
        receiver = fragment;
        this.groupInfo = groupInfo;
        this.groupId = groupId;
    }

    @Override
    public void onConfirm(final ConfirmDialog ignore) {
        // The parsed groupInfo.gid and the separate groupId string are both passed.
        // groupInfo.gid must parse as a long.
        ToyApi.group.applyJoinGroup(Long.parseLong(groupInfo.gid), groupId, new JoinGroupCallback(this));
    }

    @Override
    public void onCancel() {
        receiver.goBack();
    }

}
