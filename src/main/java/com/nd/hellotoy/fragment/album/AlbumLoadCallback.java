/*
 * Fills the album list fragment from a successful album query by replacing its local items and
 * redrawing the adapter.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupChatState;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * 加载回调
 */
class AlbumLoadCallback extends ApiCallback<ArrayList<MsgEntity.AlbumItem>> {
    final FragAlbumList albumList;

    AlbumLoadCallback(FragAlbumList list) {
        this.albumList = list;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.AlbumItem> data) {
        // Clearing first makes each load a full replacement, so repeated loads never duplicate
        // albums.
        albumList.localItems.clear();
        albumList.localItems.addAll(data);
        albumList.listAdapter.notifyDataSetChanged();
        // The checked album is restored from the playing album id after each refresh.
        albumList.updateCheckedItem(GroupChatState.getInstance().getAlbumId());
    }

    /**
     * A failed load leaves the previous items on screen unchanged.
     */
    @Override
    public void onFailure(int code) {
    }
}
