/*
 * Runnable that ends the pull-to-refresh state on the feedback list of the listener's fragment.
 */
package com.nd.hellotoy.fragment.setting;

class RefreshDoneTask implements Runnable {
  final FeedBackRefreshListener listener;

  RefreshDoneTask(FeedBackRefreshListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.fragment.suggestList.onRefreshComplete();
  }
}
