/*
 * Click listener in the image chooser that asks the dispatcher to take a photo for the feedback
 * fragment, then closes the chooser popup.
 */
package com.nd.hellotoy.fragment.setting;

import android.view.View;

import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;
import com.nd.hellotoy.view.content.PopChoosePic;

/**
 * 点击开启相机拍照后选择图片
 */
class TakePhotoClickListener implements View.OnClickListener {
  final FragFeedBack fragment;

  TakePhotoClickListener(final FragFeedBack fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ActivityResultDispatcher.takePhoto(fragment.activity, fragment);

    // 清除图像选择框
    PopChoosePic.dismissPopup();
  }
}
