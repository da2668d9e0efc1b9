/*
 * Applies the result of collecting a media item from the local media list, closing the loading
 * dialog on either outcome.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 收藏回调
 */
class CollectMediaCallback extends ApiCallback<String> {
    final FragLocalMediaList fragment;
    final MsgEntity.MediaItem media;

    CollectMediaCallback(FragLocalMediaList fragment, MsgEntity.MediaItem media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("收藏成功");
        // The id is recorded as a string in mediaIds and the item is cached under the fragment's
        // album type. After that, MediaItemActionListener treats the item as collected and will
        // remove it on its next action.
        fragment.mediaIds.add("" + media.id);
        MessageCache.getInstance().add(fragment.albumType, media);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("收藏失败");
    }
}
