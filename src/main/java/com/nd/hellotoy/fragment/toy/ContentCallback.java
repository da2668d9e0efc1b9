package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.content.ConfirmDialog;

/**
 * Confirm quits the group through quitGroup, and cancel does nothing.
 */
class ContentCallback extends ConfirmDialog.ConfirmDialogCallback {
    final FragToyBind fragment;

    ContentCallback(FragToyBind fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(ConfirmDialog pDialog) {
        this.fragment.quitGroup();
    }
}
