/*
 * Applies the result of removing a collected media item while the local media list is shown. The
 * loading dialog closes either way.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 移除收藏回调
 */
class UncollectMediaCallback extends ApiCallback<String> {
    final FragLocalMediaList fragment;
    final MsgEntity.MediaItem media;

    UncollectMediaCallback(FragLocalMediaList fragment, MsgEntity.MediaItem media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("移除成功");
        // The string id leaves mediaIds and the cache entry under albumType is dropped.
        // MediaItemActionListener will then collect the item on its next action. The item itself
        // stays in mediaList.
        fragment.mediaIds.remove("" + media.id);
        MessageCache.getInstance().remove(fragment.albumType, media.id);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("移除失败");
    }
}
