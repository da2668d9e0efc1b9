package com.nd.hellotoy.fragment.radio;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FragRadioAlbumItemDetial owner;

    DetailRefreshListener(FragRadioAlbumItemDetial fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the stored next page. Without an album nothing is loaded, and onRefreshComplete() is called on
        // the list after 200 ms.
        if (owner.album != null) {
            RadioManager.getInstance().loadComments(owner.album.id, owner.page, owner.pageSize);
        } else {
            AppContextHolder.postDelayed(new DetailRefreshDoneTask(this), 200);
        }
    }
}
