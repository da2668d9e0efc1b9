/*
 * Adds a sent feedback text to the chat list once the server returns its id. It then clears the
 * input, scrolls to the newest row and hides loading; on failure it hides loading and shows a
 * toast.
 */
package com.nd.hellotoy.fragment.setting;

import android.widget.ListView;

import com.nd.hellotoy.group.ContactManager;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

/**
 * 发送消息回调
 */
class SendTextCallback extends ApiCallback<Long> {
  final FragFeedBack fragment;
  final String content;

  SendTextCallback(final FragFeedBack fragment, final String content) {
    super();
    this.fragment = fragment;
    this.content = content;
  }

  @Override
  public void onSuccess(Long id) {
    // 将信息添加到 listView 中
    ContactManager.ContactItem itemContent =
      new ContactManager.ContactItem(id, 1, content);
    fragment.dataList.add(itemContent);
    fragment.adapter.notifyDataSetChanged();
    fragment.inputEditText.setText("");

    // 滚动到最后一条消息位置
    ListView listView = fragment.suggestList.getRefreshableView();
    listView.setSelection(listView.getCount() - 1);
    fragment.hideLoading();
  }

  @Override
  public void onFailure(int errorCode) {
    // On failure the input text is kept, so it can be sent again.
    fragment.hideLoading();
    ToastHelper.showLong("发送文字失败");
  }
}
