/*
 * Merges one page of albums from AlbumListRefreshListener into the list's localItems, adding only
 * albums not already present. It then schedules MediaRefreshTask 200 ms later, whether or not the
 * page had items.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class AlbumMediaLoadCallback extends ApiCallback<ArrayList<MsgEntity.AlbumItem>> {

    final AlbumListRefreshListener owner;

    AlbumMediaLoadCallback(AlbumListRefreshListener listener) {
        this.owner = listener;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(ArrayList<MsgEntity.AlbumItem> result) {

        if (result != null && result.size() != 0) {
            for (MsgEntity.AlbumItem item : result) {
                // List.contains compares with the item's equals, so an album returned again on a
                // later page is not listed twice.
                if (!owner.albumList.localItems.contains(item)) {
                    owner.albumList.localItems.add(item);
                }
            }
            owner.albumList.listAdapter.notifyDataSetChanged();
        }
        AppContextHolder.postDelayed(new MediaRefreshTask(this), 200);
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int code) {

    }
}
