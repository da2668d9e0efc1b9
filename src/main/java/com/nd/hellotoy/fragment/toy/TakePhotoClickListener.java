/*
 * Click listener that starts taking a photo with the settings page as the result target, then
 * dismisses the choose-picture popup.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.content.PopChoosePic;

class TakePhotoClickListener implements View.OnClickListener {

    private final FragToySetting setting;

    TakePhotoClickListener(FragToySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AppUtils.ActivityResultDispatcher.takePhoto(setting.activity, setting);
        PopChoosePic.dismissPopup();
    }
}
