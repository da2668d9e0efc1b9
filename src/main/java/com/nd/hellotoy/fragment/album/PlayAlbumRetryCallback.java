/*
 * Reports the outcome of an album play request for the collected-media list. It closes the loading
 * dialog on success and on failure.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

/**
 * 专辑播放请求回调
 */
class PlayAlbumRetryCallback extends ApiCallback<String> {
    final FragLocalMediaCollectList collectList;

    PlayAlbumRetryCallback(FragLocalMediaCollectList list) {
        collectList = list;
    }

    @Override
    public void onSuccess(String result) {
        collectList.loadingDialog.dismiss();
        PixelUtils.showToast("专辑播放成功");
    }

    @Override
    public void onFailure(int code) {
        collectList.loadingDialog.dismiss();
        // Codes 6001 and 2111 get a dedicated toast. All other failure codes fall through to the
        // generic one.
        if(code == 6001 || code == 2111){
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else {
            PixelUtils.showToast("点播失败");
        }
    }
}
