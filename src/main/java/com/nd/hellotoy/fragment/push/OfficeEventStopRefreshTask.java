/*
 * Ends the refresh indicator on the FragMsgOfficeEvent reached through its listener. It is posted
 * 500 ms after the no-more-messages toast.
 */
package com.nd.hellotoy.fragment.push;

class OfficeEventStopRefreshTask implements Runnable {
    final OfficeEventRefreshListener refreshListener;

    OfficeEventStopRefreshTask(OfficeEventRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.event.listView.onRefreshComplete();
    }
}
