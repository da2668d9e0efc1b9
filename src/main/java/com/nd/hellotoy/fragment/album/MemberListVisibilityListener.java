package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * Shows the dotted image only when the group has members.
 */
class MemberListVisibilityListener implements GroupManager.GroupListListener {
    final FragGroupSetting setting;

    MemberListVisibilityListener(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onLoaded(ArrayList<MsgEntity.JoinRequest> arrayList) {
        if ( arrayList== null || arrayList.size() == 0){
            // INVISIBLE keeps the image's space in the layout.
            setting.dottedImage.setVisibility(View.INVISIBLE);
            return;
        }

        setting.dottedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {

    }
}
