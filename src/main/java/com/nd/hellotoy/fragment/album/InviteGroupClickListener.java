package com.nd.hellotoy.fragment.album;

import android.view.View;

/**
 * Starts the WeChat invite for the group.
 */
class InviteGroupClickListener implements View.OnClickListener {
    final FragInviteGroup group;

    InviteGroupClickListener(FragInviteGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        group.shareToWeixin();
    }
}
