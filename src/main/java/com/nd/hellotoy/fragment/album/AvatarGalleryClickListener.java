/*
 * Holds FragGroupSetting so that the gallery choice can call openGallery and then close
 * avatarPopup, in the same order as the camera listener.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Avatar popup option that opens the gallery and then closes the popup.
 */
class AvatarGalleryClickListener implements View.OnClickListener{
    final FragGroupSetting setting;

    AvatarGalleryClickListener(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.openGallery();
        setting.avatarPopup.dismissPopup();
    }
}
