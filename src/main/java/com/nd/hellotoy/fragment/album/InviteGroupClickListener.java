/*
 * A click handler that starts the group invitation share to WeChat through its fragment's
 * shareToWeixin.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class InviteGroupClickListener implements View.OnClickListener {
    final FragInviteGroup fragment;

    InviteGroupClickListener(FragInviteGroup fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToWeixin();
    }
}
