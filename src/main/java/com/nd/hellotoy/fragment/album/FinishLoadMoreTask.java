/*
 * Posted by SearchMediaLoadMoreListener after a next-page request, to end the pull-to-refresh
 * spinner on the search list.
 */
package com.nd.hellotoy.fragment.album;

class FinishLoadMoreTask implements Runnable {

    final SearchMediaLoadMoreListener owner;

    FinishLoadMoreTask(SearchMediaLoadMoreListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.searchMedia.listView.onRefreshComplete();
    }
}
