/*
 * Applies the result of collecting a media item from the search screen, hiding the search loading
 * state on both outcomes.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 收藏回调
 */
class CollectSearchCallback extends ApiCallback<String> {
    final FragSearchMedia searchMedia;
    final MsgEntity.MediaItem media;

    CollectSearchCallback(FragSearchMedia searchMedia, MsgEntity.MediaItem media) {
        this.searchMedia = searchMedia;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        searchMedia.hideLoading();
        PixelUtils.showToast("收藏成功");
        // Unlike the local list, the cache key here is the item's own type, and no id set is
        // updated. Only the cache and a redraw reflect the change.
        MessageCache.getInstance().add(media.type, media);
        searchMedia.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        searchMedia.hideLoading();
        PixelUtils.showToast("收藏失败");
    }
}
