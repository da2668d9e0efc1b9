/*
 * Handles taps on feedback list items. A tap is ignored while submitting is throttled; otherwise
 * the item is looked up by the position in the view's tag, and image items open in the large-image
 * view.
 */
package com.nd.hellotoy.fragment.setting;

import android.view.View;

import com.nd.hellotoy.group.ContactManager;

/**
 * ListItem 点击事件监听
 */
class FeedBackItemClickListener implements View.OnClickListener {
  final FragFeedBack fragment;

  FeedBackItemClickListener(FragFeedBack fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.isSubmitThrottled()) {
      return;
    }

    // The tag must be an Integer index into dataList.
    int position = (Integer)v.getTag();
    ContactManager.ContactItem item = fragment.dataList.get(position);
    if (item != null && item.getType() == FragFeedBack.TYPE_IMAGE) {
      // 点击图片查看大图
      fragment.showSelectedImage(item.getValue());
    }
  }
}
