package com.nd.hellotoy.fragment.album;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.toy.api.ToyApi;

class AlbumListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FragAlbumList albumList;

    AlbumListRefreshListener(FragAlbumList fragment) {
        this.albumList = fragment;
    }

    /**
     * albumList加载更多
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Always sends the same fixed arguments, so every pull repeats one request.
        // AlbumMediaLoadCallback skips albums already listed.
        ToyApi.album.getAlbums("1", albumList.albumType.type, 0, null, new AlbumMediaLoadCallback(AlbumListRefreshListener.this));
    }
}
