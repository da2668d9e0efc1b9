/*
 * Runs when the leave-group confirmation is accepted and chooses between dismissGroup and
 * quitGroup on FragGroupSetting by its isOwner flag.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.view.content.ConfirmDialog;

/**
 * Confirm action for leaving a group: the owner dismisses it, and any other member quits.
 */
class LeaveGroupAction extends ConfirmDialog.ConfirmDialogCallback{
    final FragGroupSetting setting;

    LeaveGroupAction(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onConfirm(ConfirmDialog confirmDialog) {
        // isOwner and groupId are read when the user confirms, not when the action is built.
        if (setting.isOwner) {
            setting.dismissGroup(setting.groupId);
        } else {
            setting.quitGroup(setting.groupId);
        }
    }
}
