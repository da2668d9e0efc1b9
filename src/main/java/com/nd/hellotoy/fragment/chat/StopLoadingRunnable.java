package com.nd.hellotoy.fragment.chat;

/**
 * Posted task that calls the list view's onRefreshComplete().
 */
class StopLoadingRunnable implements Runnable {

    final FragVoiceCollect collect;

    StopLoadingRunnable(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void run() {
        collect.listView.onRefreshComplete();
    }

}
