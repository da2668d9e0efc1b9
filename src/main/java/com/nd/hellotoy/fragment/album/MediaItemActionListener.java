package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.base.ActionAdapter;
import com.nd.toy.api.MsgEntity;

/**
 * 媒体列表事件监听
 */
class MediaItemActionListener implements ActionAdapter.OnItemActionListener {
    final FragLocalMediaList mediaList;

    MediaItemActionListener(FragLocalMediaList mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void onItemAction(View itemView, View actionView, Integer actionId, Object data) {
        MsgEntity.MediaItem item = (MsgEntity.MediaItem) data;
        // Toggles collection: ids already in mediaIds, in "" + id form, are removed and all others
        // are collected.
        if (mediaList.mediaIds.contains("" + item.id)) {
            mediaList.removeMedia(item);
        } else {
            mediaList.collectMedia(item);
        }
    }
}
