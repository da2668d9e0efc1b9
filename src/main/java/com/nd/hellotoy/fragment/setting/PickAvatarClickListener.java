/*
 * Click listener in the avatar chooser that asks the dispatcher to pick a gallery image for the
 * personal-info fragment, then closes the chooser popup.
 */
package com.nd.hellotoy.fragment.setting;

import android.view.View;

import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;
import com.nd.hellotoy.view.content.PopChoosePic;

/**
 * 从相册中选取图片
 */
class PickAvatarClickListener implements View.OnClickListener {
  final FragPersonalInfo fragment;

  PickAvatarClickListener(FragPersonalInfo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ActivityResultDispatcher.pickImage(fragment.activity, fragment);

    // 清除图像选择框
    PopChoosePic.dismissPopup();
  }
}
