/*
 * Completes a single-media play request from the collected-media list. The loading dialog closes
 * on both outcomes. Only success moves the row highlight and sets the shared playing id.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 播放收藏媒体
 */
class PlayCollectMediaCallback extends ApiCallback<String> {
    final FragLocalMediaCollectList collectList;
    final int position;
    final MsgEntity.MediaItem media;

    PlayCollectMediaCallback(FragLocalMediaCollectList collectList, int position, MsgEntity.MediaItem media) {
        this.collectList = collectList;
        this.position = position;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        collectList.loadingDialog.dismiss();
        PixelUtils.showToast("点播成功");
        // The position given at creation becomes the highlighted row, so it must still point at
        // the played item in the adapter.
        collectList.adapter.setSelectedPosition(position);
        // Records the played media id as the playing media id in the shared GroupChatState.
        GroupChatState.getInstance().setMediaId(media.id);
    }

    @Override
    public void onFailure(int code) {
        collectList.loadingDialog.dismiss();
        // Code 6001 or 2111 yields one toast, and other codes yield the generic failure toast. On
        // failure the highlight stays where it was.
        if(code == 6001 || code == 2111){
            PixelUtils.showToast("设备离线，请手动唤醒!");
        } else {
            PixelUtils.showToast("点播失败");
        }
    }
}
