package com.nd.hellotoy.fragment.album;

/**
 * Posted by SearchMediaLoadMoreListener to run listView.f() after 500 ms.
 */
class FinishRefreshTask implements Runnable {

    final SearchMediaLoadMoreListener owner;

    FinishRefreshTask(SearchMediaLoadMoreListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.searchMedia.listView.f();
    }
}
