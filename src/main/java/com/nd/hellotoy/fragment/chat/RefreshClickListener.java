package com.nd.hellotoy.fragment.chat;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final FragChatMain chat;

    RefreshClickListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // This click only leaves selection mode. Nothing is reloaded here.
        chat.exitSelectMode();
    }
}
