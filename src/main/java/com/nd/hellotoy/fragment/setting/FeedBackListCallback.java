/*
 * Receives loaded feedback chat items, appends them to dataList, refreshes the adapter and scrolls
 * to the last row.
 */
package com.nd.hellotoy.fragment.setting;

import android.widget.ListView;

import com.nd.hellotoy.group.ContactManager;
import com.nd.toy.api.ApiCallback;

import java.util.ArrayList;

/**
 * 获取聊天记录回调
 */
class FeedBackListCallback extends ApiCallback<ArrayList<ContactManager.ContactItem>> {
  final FragFeedBack fragment;

  FeedBackListCallback(final FragFeedBack fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(ArrayList<ContactManager.ContactItem> items) {
    // A null or empty result leaves the list and scroll position as they are.
    if (items != null && items.size() != 0) {
      // 更新聊天列表
      fragment.dataList.addAll(items);
      fragment.adapter.notifyDataSetChanged();
      
      // 滚动到最后一条信息位置
      ListView listView = fragment.suggestList.getRefreshableView();
      if (listView != null) {
        // getCount() - 1 is the last row; with 3 rows it selects index 2.
        listView.setSelection(listView.getCount() - 1);
      }
    }
  }

  /**
   * Failures leave the list unchanged.
   */
  @Override
  public void onFailure(int errorCode) {
  }
}
