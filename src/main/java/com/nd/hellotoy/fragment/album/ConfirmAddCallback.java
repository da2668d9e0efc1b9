/*
 * Handles the reply to adding a media id to an album. Success redraws the rows and posts
 * DismissAfterAddTask 200 ms later. Failure shows the failure text, and ResetAfterAddFailedTask
 * closes the dialog 100 ms later.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;

class ConfirmAddCallback extends ApiCallback<String> {

    final AddMediaToAlbumCallback owner;

    ConfirmAddCallback(AddMediaToAlbumCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onSuccess(String result) {
        AppContextHolder.postDelayed(new DismissAfterAddTask(this), 200);
        owner.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        owner.fragment.loadingDialog.getMessageView().setText("添加失败");
        AppContextHolder.postDelayed(new ResetAfterAddFailedTask(this), 100);
    }
}
