/*
 * Handles an image returned to the personal-info screen: it frees the returned bitmap, then starts
 * a 300x300 crop of the file for type 0 or 1, or uploads the file as the avatar for type 2.
 */
package com.nd.hellotoy.fragment.setting;

import android.graphics.Bitmap;

import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;

/**
 * 获取头像图片以后调用此回调函数对图片进行裁剪, 裁剪完毕后上传
 */
class AvatarCropCallback implements ActivityResultDispatcher.ImageCallback {
  final FragPersonalInfo fragment;
  final int type;

  AvatarCropCallback(FragPersonalInfo fragment, int type) {
    this.fragment = fragment;
    this.type = type;
  }

  @Override
  public void onImageResult(String path, Bitmap bitmap) {
    // 释放不再需要的图片
    if (bitmap != null && !bitmap.isRecycled()) {
      // Only the path is used below, so the decoded bitmap is freed at once; the isRecycled check
      // avoids freeing it twice.
      bitmap.recycle();
    }

    // Types 0 and 1 both lead to a crop; any other type besides 2 does nothing.
    switch (type) {
      case 0:
      case 1:
        ActivityResultDispatcher.cropImage(fragment.activity, fragment, path, 300, 300);
        break;
      case 2:
        // 裁剪完毕图片后回调
        fragment.uploadAvatar(path);
        break;
      default:
        break;
    }
  }
}
