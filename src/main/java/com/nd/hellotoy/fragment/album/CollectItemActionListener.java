/*
 * Routes an item action in the collected-media list to removal from the collection.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.base.ActionAdapter;
import com.nd.toy.api.MsgEntity;

/**
 * 收藏列表事件处理
 */
class CollectItemActionListener implements ActionAdapter.OnItemActionListener {
    final FragLocalMediaCollectList collectList;

    CollectItemActionListener(FragLocalMediaCollectList collectList) {
        this.collectList = collectList;
    }

    @Override
    public void onItemAction(View itemView, View actionView, Integer actionId, Object data) {
        // The data object must be a MediaItem, or the cast throws. The action id is ignored, so
        // every action on a row removes that item.
        MsgEntity.MediaItem item = (MsgEntity.MediaItem) data;
        collectList.removeMedia(item);
    }
}
