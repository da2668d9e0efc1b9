/*
 * Confirm-dialog callback for unbinding a toy. On confirm it leaves the toy's group through
 * GroupManager, and UnbindResultListener reads the toy id and settings page from this object.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.view.content.ConfirmDialog;

class UnbindAction extends ConfirmDialog.ConfirmDialogCallback {

    /**
     * Package-visible so that UnbindResultListener can reach them.
     */
    final long toyId;
    final FragToySetting setting;

    UnbindAction(FragToySetting setting, long toyId) {
        this.setting = setting;
        this.toyId = toyId;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {

        //直接退群
        GroupManager.getInstance().leaveGroup(toyId,
                1,
                new UnbindResultListener(this));
    }

    @Override
    public void onCancel() {
    }

}
