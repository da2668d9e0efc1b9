/*
 * Handles a pull-to-refresh on the feedback list. It loads no data here and only posts
 * RefreshDoneTask to end the refresh state.
 */
package com.nd.hellotoy.fragment.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;

/**
 * 下拉刷新监听器
 */
class FeedBackRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final FragFeedBack fragment;

  FeedBackRefreshListener(FragFeedBack fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    // 200毫秒后关闭刷新
    AppContextHolder.postDelayed(new RefreshDoneTask(this), 200L);
  }
}
