/*
 * Shows AtyMain's unread dot when the group chat reports a positive count, and hides it for zero
 * or negative counts.
 */
package com.nd.hellotoy.aty;

import android.view.View;

import com.nd.hellotoy.fragment.FragGroupChat;

class UnreadHintListener implements FragGroupChat.OnCountChangedListener {
    final AtyMain main;

    UnreadHintListener(AtyMain main){
        this.main = main;
    }

    @Override
    public void onCountChanged(int count) {
        main.unreadHint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
