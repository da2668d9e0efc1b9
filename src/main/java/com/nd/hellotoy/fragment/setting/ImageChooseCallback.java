/*
 * Takes a picked or photographed image for the feedback screen. It frees the returned bitmap and,
 * for type 0 or 1, stores the file as imageUri, computes its size, previews it and keeps its path
 * in imagePath.
 */
package com.nd.hellotoy.fragment.setting;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;

import java.io.File;

/**
 * 选择图片回调函数
 */
class ImageChooseCallback implements ActivityResultDispatcher.ImageCallback {
  final FragFeedBack fragment;
  final int type;

  ImageChooseCallback(FragFeedBack fragment, int type) {
    this.fragment = fragment;
    this.type = type;
  }

  @Override
  public void onImageResult(String path, Bitmap bitmap) {
    // 释放不再需要的图片
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }

    // Any other type leaves imageUri, imagePath and the preview unchanged.
    if (type == 0 || type == 1) {
      fragment.imageUri = Uri.fromFile(new File(path));
      fragment.computeImageSize(path);
      fragment.showImage(path, fragment.imageUri);
      fragment.imagePath = path;
    }
  }
}
