package com.nd.hellotoy.fragment.radio;

/**
 * Delayed task that reaches the detail list through the listener and calls onRefreshComplete() on it.
 */
class DetailRefreshDoneTask implements Runnable {
    final DetailRefreshListener owner;

    DetailRefreshDoneTask(DetailRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.listView.onRefreshComplete();
    }
}
