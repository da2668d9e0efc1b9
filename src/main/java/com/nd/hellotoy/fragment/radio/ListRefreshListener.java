package com.nd.hellotoy.fragment.radio;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FragRadioAlbumList owner;

    ListRefreshListener(FragRadioAlbumList fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads more only while fewer items than total are held, for example 10 of 25. Otherwise
        // it only calls onRefreshComplete() after 200 ms.
        if (owner.total > owner.items.size() && owner.album != null) {
            RadioManager.getInstance().loadMediaList(owner.album.id, owner.page, owner.pageSize);
        } else {
            AppContextHolder.postDelayed(new ListRefreshDoneTask(this), 200L);
        }
    }
}
