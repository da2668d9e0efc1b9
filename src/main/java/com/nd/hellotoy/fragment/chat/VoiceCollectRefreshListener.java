package com.nd.hellotoy.fragment.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh loads the page stored in nextPage.
 */
class VoiceCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FragVoiceCollect collect;

    VoiceCollectRefreshListener(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        // nextPage is set by FavMailCallback to the page after the one last loaded.
        collect.loadVoices(collect.nextPage);
    }

}
