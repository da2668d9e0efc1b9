/*
 * Applies the result of removing a collected item from the search screen, hiding the loading state
 * on both outcomes.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 移除收藏回调
 */
class UncollectSearchCallback extends ApiCallback<String> {
    final FragSearchMedia searchMedia;
    final MsgEntity.MediaItem media;

    UncollectSearchCallback(FragSearchMedia searchMedia, MsgEntity.MediaItem media) {
        this.searchMedia = searchMedia;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        searchMedia.hideLoading();
        PixelUtils.showToast("移除成功");
        // The cache entry is keyed by the item's own type and id. No id set is touched, and the
        // adapter is then redrawn.
        MessageCache.getInstance().remove(media.type, media.id);
        searchMedia.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        searchMedia.hideLoading();
        PixelUtils.showToast("移除失败");
    }
}
