package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.nd.toy.api.MsgEntity;

class UploadItemActionListener implements BaseListAdapter.OnItemActionListener {

    final FragUserUploadMediaList fragment;

    UploadItemActionListener(FragUserUploadMediaList list) {
        this.fragment = list;
    }

    @Override
    public void onItemAction(View itemView, View actionView, Integer actionId, Object data) {
        final MsgEntity.MediaItem item = (MsgEntity.MediaItem) data;
        // mediaIds stores ids as strings, so the id is converted before the lookup. A listed item
        // is uncollected, and any other is collected.
        if (fragment.mediaIds.contains(item.id + "")) {
            fragment.uncollectMedia(item);
        } else {
            fragment.collectMedia(item);
        }
    }
}
