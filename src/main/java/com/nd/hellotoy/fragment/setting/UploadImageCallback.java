/*
 * Handles the result of uploading a feedback image. For a non-empty server path it builds the full
 * file URL with the image size as a query and sends it as a message through SendImageCallback; on
 * failure it clears the pending image.
 */
package com.nd.hellotoy.fragment.setting;

import com.nd.hellotoy.group.ContactManager;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.util.ToastHelper;

/**
 * 上传完毕图片以后的回调函数
 */
class UploadImageCallback extends ApiCallback<String> {
  final FragFeedBack fragment;

  UploadImageCallback(FragFeedBack fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String realPath) {
    fragment.hideLoading();
    // An empty path hides loading but sends nothing and keeps imagePath.
    if (!StringUtils.isEmpty(realPath)) {
      // Example: width 640 and height 480 give ?imageWidth=640.0&&imageHeight=480.0.
      String imageSizesParams = String.format("?imageWidth=%.1f&&imageHeight=%.1f",
        fragment.imageWidth, fragment.imageHeight);
      realPath = ApiConfig.FILE_BASE_URL + realPath + imageSizesParams;
      SendImageCallback callback = new SendImageCallback(this,
        imageSizesParams);
      // The same size query is passed to SendImageCallback, so the list item carries the sizes
      // too.
      ContactManager.getInstance().sendInviteByName(0, realPath, callback);
    }
  }

  @Override
  public void onFailure(int errorCode) {
    ToastHelper.show("上传图片失败");
    fragment.imagePath = "";
    fragment.hideLoading();
  }
}
