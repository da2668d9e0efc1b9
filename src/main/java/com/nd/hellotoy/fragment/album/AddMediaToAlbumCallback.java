/*
 * Takes a media id returned as text and, if one is present, adds it to the fragment's album, with
 * ConfirmAddCallback handling that second reply.
 */
package com.nd.hellotoy.fragment.album;

import android.text.TextUtils;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

class AddMediaToAlbumCallback extends ApiCallback<String> {

    final FragUserScanLocalMedia fragment;

    AddMediaToAlbumCallback(FragUserScanLocalMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ToyApi.album.addMedia(fragment.albumId, Long.valueOf(result), new ConfirmAddCallback(this));

        } else {
            // An empty id ends the flow here: the dialog closes with no failure toast.
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        ToastHelper.show("添加失败");
    }
}
