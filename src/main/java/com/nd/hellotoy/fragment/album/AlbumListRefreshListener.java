package com.nd.hellotoy.fragment.album;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.toy.api.ToyApi;

class AlbumListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FragAlbumList albumList;
    /** The last page asked for; page 0 is the list's first load. */
    int page;

    AlbumListRefreshListener(FragAlbumList fragment) {
        this.albumList = fragment;
    }

    /**
     * albumList加载更多
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull asks for the next page. AlbumMediaLoadCallback skips albums already listed.
        ToyApi.album.getAlbums("1", albumList.albumType.type, ++page, null, new AlbumMediaLoadCallback(this));
    }
}
