package com.nd.hellotoy.fragment.radio;

/**
 * Delayed task that reaches the album list through the listener and calls onRefreshComplete() on it.
 */
class ListRefreshDoneTask implements Runnable {
    final ListRefreshListener owner;

    ListRefreshDoneTask(ListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.listView.onRefreshComplete();
    }
}
