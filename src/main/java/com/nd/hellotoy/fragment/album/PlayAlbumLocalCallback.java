/*
 * Reports the outcome of an album play request started from the local media list. Unlike the
 * single-media play callbacks, success changes no row selection or shared state.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

/**
 * 本地专辑播放
 */
class PlayAlbumLocalCallback extends ApiCallback<String> {
    final FragLocalMediaList fragment;

    PlayAlbumLocalCallback(FragLocalMediaList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // This screen uses loadingDialog, which is dismissed on both outcomes.
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("专辑播放成功");
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        // Failure code 6001 or 2111 shows its own toast. Every other code shows the generic play
        // failure toast.
        if(code == 6001 || code == 2111){
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else {
            PixelUtils.showToast("点播失败");
        }
    }
}
