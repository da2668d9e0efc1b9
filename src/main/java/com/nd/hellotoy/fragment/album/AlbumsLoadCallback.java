/*
 * Replaces the user-defined album list with the albums the server returns, then redraws it.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class AlbumsLoadCallback extends ApiCallback<ArrayList<MsgEntity.AlbumItem>> {

    final FragUserDefineAlbumList list;

    AlbumsLoadCallback(FragUserDefineAlbumList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.AlbumItem> result) {
        // A null or empty reply leaves the current albums as they were, and a failure changes
        // nothing.
        if (result != null && result.size() != 0) {
            list.albums.clear();
            list.albums.addAll(result);
            list.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code) {

    }
}
