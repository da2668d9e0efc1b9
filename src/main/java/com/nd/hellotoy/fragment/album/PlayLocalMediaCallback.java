/*
 * Completes a single-media play request from the local media list. On success it highlights the
 * played row, stores the playing media id and broadcasts the album and media id pair. On failure
 * it only closes the dialog and shows a toast chosen by code.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.hellotoy.event.EventDispatcher;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 播放媒体回调
 */
class PlayLocalMediaCallback extends ApiCallback<String> {
    final FragLocalMediaList fragment;
    final int position;
    final MsgEntity.MediaItem media;

    PlayLocalMediaCallback(FragLocalMediaList fragment, int position, MsgEntity.MediaItem media) {
        this.fragment = fragment;
        this.position = position;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("点播成功");
        // The row index given at creation becomes the selected row, so the list must not have been
        // reordered since the tap.
        fragment.adapter.setSelectedPosition(position);
        // Stores the played media id as the playing media id before the event is posted.
        GroupChatState.getInstance().setMediaId(media.id);
        // Pairs the fragment's albumId with the played media id in one IdPairEvent, so receivers
        // get both ids together.
        EventDispatcher.IdPairEvent event = new EventDispatcher.IdPairEvent(fragment.albumId, media.id);
        EventDispatcher.post(event);
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        // Codes 6001 and 2111 share a dedicated toast. All other codes show the generic failure
        // toast, and no event is posted.
        if(code == 6001 || code == 2111){
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else {
            PixelUtils.showToast("点播失败");
        }
    }
}
