/*
 * Second step of changing the profile avatar in FragPersonalInfo: once the image upload returns
 * its path, the full URL is sent through updateInfo, and AvatarUploadCallback handles the reply.
 */
package com.nd.hellotoy.fragment.setting;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.utils.AppUtils.ImageUploader;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.ToyApi;

/**
 * 上传文件到文件服务器回调函数
 */
class AvatarFileUploadCallback implements ImageUploader.Callback {
  final FragPersonalInfo fragment;

  AvatarFileUploadCallback(final FragPersonalInfo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onUploaded(final String path) {
    // The returned path is joined to FILE_BASE_URL, and that full URL is saved as the avatar.
    String avatarUrl = ApiConfig.FILE_BASE_URL + path;
    // avatarUrl is also given to AvatarUploadCallback, so the reply handler works with the same
    // URL that was sent.
    ToyApi.userApi.updateInfo("", avatarUrl,
      new AvatarUploadCallback(this, avatarUrl));
  }

  @Override
  public void onFailed() {
    // Failure only shows a toast; the profile is not updated.
    PixelUtils.showToast("上传图片失败");
  }
}
