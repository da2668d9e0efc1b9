/*
 * Handles the reply to playing an uploaded media item. On success it closes the dialog, selects
 * the played row in the adapter and stores the item's id in the shared GroupChatState. On failure
 * it closes the dialog and picks a message by code.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupChatState;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.net.ApiRequest;
import com.cy.widgetlibrary.util.PixelUtils;

class PlayUploadedMediaCallback extends ApiCallback<String> {

    final FragUserUploadMediaList fragment;
    final int position;
    final MsgEntity.MediaItem item;

    PlayUploadedMediaCallback(FragUserUploadMediaList list, int position, MsgEntity.MediaItem mediaItem) {
        this.fragment = list;
        this.position = position;
        this.item = mediaItem;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("点播成功");
        fragment.adapter.setSelectedPosition(position);
        GroupChatState.getInstance().setMediaId(item.id);
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        if (code == 6001 || code == 2111) {
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else if (code == 2126 || code == 2127) {
            ApiRequest.showError(code);
        } else {
            PixelUtils.showToast("点播失败");
        }
    }
}
