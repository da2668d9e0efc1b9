package com.nd.hellotoy.aty;

import android.view.View;

import com.nd.hellotoy.fragment.FragMore;

/**
 * Shows the new-version dot on the main screen when FragMore reports an update or an unread
 * feedback reply, and hides it otherwise.
 */
class NewVersionHintListener implements FragMore.OnUnreadChangedListener {
    final AtyMain main;
    NewVersionHintListener(AtyMain main){
        this.main = main;
    }
    @Override
    public void onUnreadChanged(boolean isUnread) {
        main.newVersionHint.setVisibility(isUnread ? View.VISIBLE : View.GONE);
    }
}
