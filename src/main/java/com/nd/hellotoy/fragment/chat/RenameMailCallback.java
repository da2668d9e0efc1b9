/*
 * Applies a rename only after the server accepts it: the new name is written into the mail entry's
 * remark and the list redraws. A failure only shows a toast, so the old remark stays.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class RenameMailCallback extends ApiCallback<String> {

    final RenameMailDialogCallback owner;
    final String name;

    RenameMailCallback(final RenameMailDialogCallback callback, final String newName) {
        owner = callback;
        name = newName;
    }

    @Override
    public void onSuccess(final String ignore) {
        owner.mailEntry.remark = name;
        owner.collect.adapter.notifyDataSetChanged();
        ToastHelper.showLong("修改成功");
    }

    @Override
    public void onFailure(final int code) {
        ToastHelper.showLong("修改失败");
    }

}
