/*
 * Receives an image result for the group settings screen and routes it by the type given at
 * construction. Types 0 and 1 send the path to a 300 by 300 crop, and type 2 uploads the file at
 * that path as the group avatar.
 */
package com.nd.hellotoy.fragment.album;

import android.graphics.Bitmap;

import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;

import java.io.File;

class GroupImageLoadCallback implements ActivityResultDispatcher.ImageCallback {
    final FragGroupSetting setting;
    final int type;

    GroupImageLoadCallback(FragGroupSetting setting, int type) {
        this.setting = setting;
        this.type = type;
    }

    @Override
    public void onImageResult(String path, Bitmap bitmap) {
        // The bitmap is recycled first because only the path is used afterwards. Any type other
        // than 0, 1 or 2 does nothing more.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        switch (type){
            case 0:
                ActivityResultDispatcher.cropImage(setting.activity, setting, path,
                        300, 300);
                break;
            case 1:
                ActivityResultDispatcher.cropImage(setting.activity, setting, path,
                        300, 300);
                break;
            case 2:
                setting.uploadAvatar(new File(path));
                break;
        }
    }
}
