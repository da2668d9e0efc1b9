/*
 * Click listener that starts picking an image from the album with the settings page as the result
 * target, then dismisses the choose-picture popup.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.content.PopChoosePic;

class PickAlbumClickListener implements View.OnClickListener {

    private final FragToySetting setting;

    PickAlbumClickListener(FragToySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AppUtils.ActivityResultDispatcher.pickImage(setting.activity, setting);
        PopChoosePic.dismissPopup();
    }
}
