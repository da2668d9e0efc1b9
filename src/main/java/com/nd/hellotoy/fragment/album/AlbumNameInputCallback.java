/*
 * Receives the album name typed into the input dialog and asks the user-defined album list to
 * create an album with it. Cancel does nothing.
 */
package com.nd.hellotoy.fragment.album;

import android.text.TextUtils;

import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.util.ToastHelper;

class AlbumNameInputCallback extends InputDialog.EditCallback {

    final FragUserDefineAlbumList list;

    AlbumNameInputCallback(FragUserDefineAlbumList list) {
        this.list = list;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String text) {
        // Empty text never creates an album. onEmpty shows the prompt for that case.
        if (!TextUtils.isEmpty(text)) {
            list.createAlbum(text);
        }
    }

    @Override
    public void onEmpty() {
        // Shown when the dialog reports empty input.
        ToastHelper.show("请输入专辑名");
    }
}
