/*
 * Runs after an uploaded feedback image has been sent as a message. It adds an image item to the
 * list, clears the pending image path and the input, and scrolls to the newest row; on failure it
 * shows a toast.
 */
package com.nd.hellotoy.fragment.setting;

import android.widget.ListView;

import com.nd.hellotoy.group.ContactManager;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

/**
 * 上传图片完毕以后发送图片消息
 */
class SendImageCallback extends ApiCallback<Long> {
  final UploadImageCallback parent;
  final String text;

  SendImageCallback(final UploadImageCallback parent, final String text) {
    super();
    this.parent = parent;
    this.text = text;
  }

  @Override
  public void onSuccess(Long id) {
    System.gc();
    // The item holds the local file URI followed by the size query, e.g.
    // ...?imageWidth=640.0&&imageHeight=480.0.
    String content = parent.fragment.imageUri.toString() + text;
    ContactManager.ContactItem photoItem =
      new ContactManager.ContactItem(id, FragFeedBack.TYPE_IMAGE, content);
    parent.fragment.dataList.add(photoItem);
    parent.fragment.adapter.notifyDataSetChanged();
    // Clearing imagePath drops the pending image now that it has been sent.
    parent.fragment.imagePath = "";
    parent.fragment.inputEditText.setText("");

    // 滚动到最后一条消息位置
    ListView listView = parent.fragment.suggestList.getRefreshableView();
    listView.setSelection(listView.getCount() - 1);
  }

  @Override
  public void onFailure(int errorCode) {
    // On failure the list, imagePath and input text are left unchanged.
    ToastHelper.showLong("发送图片失败");
  }
}
