/*
 * Image result callback for the toy avatar, driven by the action code given at construction.
 * Photos taken or picked are sent to a 300 by 300 crop, and a cropped image is uploaded.
 */
package com.nd.hellotoy.fragment.toy;

import android.graphics.Bitmap;

import com.nd.hellotoy.utils.AppUtils;

class PicChooseCallback implements AppUtils.ActivityResultDispatcher.ImageCallback {

    private final int action;

    private final FragToySetting setting;

    PicChooseCallback(FragToySetting setting, int action) {
        this.setting = setting;
        this.action = action;
    }

    @Override
    public void onImageResult(String path, Bitmap bitmap) {

        // Only the path is used, so any bitmap that arrives is recycled straight away.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        // Action codes other than 0, 1 and 2 do nothing.
        switch (action) {
            case 0: //拍照
                AppUtils.ActivityResultDispatcher.cropImage(setting.activity, setting, path, 300, 300);
                break;
            case 1: //选择图片
                AppUtils.ActivityResultDispatcher.cropImage(setting.activity, setting, path, 300, 300);
                break;
            case 2: //裁剪图片
                setting.uploadAvatar(path);
                break;
        }
    }

}
