/*
 * Holds FragGroupSetting so that the camera choice can reach its openCamera method and its
 * avatarPopup field; the gallery listener follows the same two steps.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Avatar popup option that opens the camera and then closes the popup.
 */
class AvatarCameraClickListener implements View.OnClickListener{
    final FragGroupSetting setting;

    AvatarCameraClickListener(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.openCamera();
        setting.avatarPopup.dismissPopup();

    }
}
