package com.nd.hellotoy.fragment.album;

/**
 * Posted by SearchMediaLoadMoreListener to run listView.onRefreshComplete() after 500 ms.
 */
class FinishRefreshTask implements Runnable {

    final SearchMediaLoadMoreListener owner;

    FinishRefreshTask(SearchMediaLoadMoreListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.searchMedia.listView.onRefreshComplete();
    }
}
