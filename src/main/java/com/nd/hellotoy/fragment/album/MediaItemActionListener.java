/*
 * Toggles the collected state of a row in the local media list.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.base.ActionAdapter;
import com.nd.toy.api.MsgEntity;

/**
 * 媒体列表事件监听
 */
class MediaItemActionListener implements ActionAdapter.OnItemActionListener {
    final FragLocalMediaList fragment;

    MediaItemActionListener(FragLocalMediaList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View itemView, View actionView, Integer actionId, Object data) {
        MsgEntity.MediaItem item = (MsgEntity.MediaItem) data;
        // mediaIds holds ids as strings, so the id is turned into text before the lookup. An item
        // with id 42 is matched against "42". A hit removes the item from the collection, and a
        // miss collects it.
        if (fragment.mediaIds.contains("" + item.id)) {
            fragment.removeMedia(item);
        } else {
            fragment.collectMedia(item);
        }
    }
}
