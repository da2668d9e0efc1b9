/*
 * Reports the outcome of asking the device to play an uploaded album from FragUserUploadMediaList:
 * both paths close the loading dialog, success shows a toast, and failure picks its message from
 * the code.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.cy.widgetlibrary.util.PixelUtils;

class PlayUploadedAlbumCallback extends ApiCallback<String> {

    final FragUserUploadMediaList fragment;

    PlayUploadedAlbumCallback(FragUserUploadMediaList list) {
        this.fragment = list;
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("专辑播放成功");
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        // Handled like single-media play, except 2128 is the code passed to ApiRequest.showError.
        // The dialog is dismissed first on both outcomes.
        if (code == 6001 || code == 2111) {
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else if(code == 2128){
            ApiRequest.showError(code);
        }else{
            // Any code not listed above gets the same generic toast.
            PixelUtils.showToast("点播失败");
        }
    }
}
