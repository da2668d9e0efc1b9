package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.content.ConfirmDialog;

class ToyListDialogListener extends ConfirmDialog.ConfirmDialogCallback {

    private final FragToyList list;

    ToyListDialogListener(FragToyList list) {
        this.list = list;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // Confirming reloads the group; cancelling does nothing.
        list.fetchGroup();
    }

    @Override
    public void onCancel() {

    }
}
