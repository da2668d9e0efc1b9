/*
 * When run, ends FragReqCenter's refresh indicator, reaching the fragment through the listener
 * that posted it after the no-more-messages toast.
 */
package com.nd.hellotoy.fragment.push;

class ReqCenterStopRefreshTask implements Runnable {
    final ReqCenterRefreshListener refreshListener;

    ReqCenterStopRefreshTask(ReqCenterRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.center.listView.onRefreshComplete();
    }
}
