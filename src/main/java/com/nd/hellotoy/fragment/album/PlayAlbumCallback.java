/*
 * Reports the outcome of an album play request from the collected-media list, closing its loading
 * dialog either way.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

/**
 * 专辑播放请求回调
 */
class PlayAlbumCallback extends ApiCallback<String> {
    final FragLocalMediaCollectList collectList;

    PlayAlbumCallback(FragLocalMediaCollectList list) {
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
        // Codes 6001 and 2111 share one dedicated toast. Any other code gets the generic failure
        // toast.
        if(code == 6001 || code == 2111){
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else {
            PixelUtils.showToast("点播失败");
        }
    }
}
