package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.cy.widgetlibrary.util.PixelUtils;

class FavoriteMediaCallback extends ApiCallback<String> {

    final FragUserUploadMediaList fragment;
    final MsgEntity.MediaItem item;

    FavoriteMediaCallback(FragUserUploadMediaList list, MsgEntity.MediaItem mediaItem) {
        this.fragment = list;
        this.item = mediaItem;
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("收藏成功");
        // The id is stored as a string to match the mediaIds lookup in UploadItemActionListener.
        // MessageCache gets the item under the album type.
        fragment.mediaIds.add(item.id + "");
        MessageCache.getInstance().add(fragment.albumType, item);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        fragment.loadingDialog.dismiss();
        PixelUtils.showToast("收藏失败");
    }
}
