/*
 * When run, ends the pull-to-refresh indicator of the fragment reached through the given
 * MsgCenterRefreshListener. It is posted with a delay once no pages remain.
 */
package com.nd.hellotoy.fragment.push;

class MsgCenterStopRefreshTask implements Runnable {
    final MsgCenterRefreshListener refreshListener;

    MsgCenterStopRefreshTask(MsgCenterRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.center.listView.onRefreshComplete();
    }
}
