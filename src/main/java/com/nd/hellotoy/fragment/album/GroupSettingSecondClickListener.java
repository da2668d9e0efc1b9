package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Avatar popup option that opens the camera and then closes the popup.
 */
class GroupSettingSecondClickListener implements View.OnClickListener{
    final FragGroupSetting setting;

    GroupSettingSecondClickListener(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.openCamera();
        setting.avatarPopup.dismissPopup();

    }
}
