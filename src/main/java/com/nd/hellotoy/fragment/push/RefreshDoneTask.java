package com.nd.hellotoy.fragment.push;

/**
 * Delayed task that reaches the list through the listener and its fragment, then calls onRefreshComplete() on it.
 */
class RefreshDoneTask implements Runnable {
    final LoadMoreListener owner;

    RefreshDoneTask(LoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.listView.onRefreshComplete();
    }
}
