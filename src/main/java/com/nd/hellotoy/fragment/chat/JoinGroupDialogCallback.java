/*
 * Backs the join-group confirmation dialog. Confirming submits a join application for the group
 * with the prepared remark, and JoinGroupCallback later reads the receiver from this object to
 * close the screen. Cancelling goes back right away.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.group.GroupManager.GroupInfo;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.toy.api.ToyApi;

class JoinGroupDialogCallback extends ConfirmDialog.ConfirmDialogCallback {

    final FragFace2FaceReceiver receiver;
    final String remark;
    final GroupInfo groupInfo;

    JoinGroupDialogCallback(final FragFace2FaceReceiver fragment, final GroupInfo groupInfo,
            final String remark) {
        receiver = fragment;
        this.groupInfo = groupInfo;
        this.remark = remark;
    }

    @Override
    public void onConfirm(final ConfirmDialog ignore) {
        // groupInfo.gid must parse as a long.
        ToyApi.group.applyJoinGroup(Long.parseLong(groupInfo.gid), remark, new JoinGroupCallback(this));
    }

    @Override
    public void onCancel() {
        receiver.goBack();
    }

}
