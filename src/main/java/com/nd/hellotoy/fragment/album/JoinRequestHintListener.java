/*
 * Receives the join request list from GroupManager and sets the visibility of FragGroupSetting's
 * dottedImage from it; only the list size matters, not the requests' contents.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * Shows the unread hint beside the member count only when join requests are waiting.
 */
class JoinRequestHintListener implements GroupManager.JoinRequestListListener {
    final FragGroupSetting setting;

    JoinRequestHintListener(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onLoaded(ArrayList<MsgEntity.JoinRequest> requests) {
        // A null list counts as empty, so a single waiting request is enough to show the hint.
        if ( requests== null || requests.size() == 0){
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
