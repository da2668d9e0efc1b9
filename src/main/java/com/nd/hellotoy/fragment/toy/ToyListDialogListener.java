/*
 * Confirm-dialog callback that acts on the toy list fragment it was built with, through that
 * fragment's quitGroup.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.content.ConfirmDialog;

class ToyListDialogListener extends ConfirmDialog.ConfirmDialogCallback {

    private final FragToyList list;

    ToyListDialogListener(FragToyList list) {
        this.list = list;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // Confirming quits the group; cancelling does nothing.
        list.quitGroup();
    }

    @Override
    public void onCancel() {

    }
}
