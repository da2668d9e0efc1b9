/*
 * Connects the remark input dialog to the rename request. A confirmed name is sent to the mail API
 * for the entry's id, and RenameMailCallback updates the local entry once the server agrees. Empty
 * input only shows a toast and sends nothing.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

class RenameMailDialogCallback extends InputDialog.EditCallback {

    final FragVoiceCollect collect;
    final MsgEntity.MailEntry mailEntry;

    RenameMailDialogCallback(final FragVoiceCollect fragment, final MsgEntity.MailEntry entry) {
        collect = fragment;
        mailEntry = entry;
    }

    @Override
    public void onConfirm(final String newName) {
        ToyApi.mailApi.renameMail(mailEntry.id, newName, new RenameMailCallback(this, newName));
    }

    @Override
    public void onEmpty() {
        ToastHelper.show("备注名不能为空");
    }

}
