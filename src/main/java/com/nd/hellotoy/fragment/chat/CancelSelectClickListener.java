/*
 * Holds the FragChatMain whose selection mode this cancel control ends; all the state changes
 * happen inside exitSelectMode.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {
    final FragChatMain chat;

    CancelSelectClickListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // This click only leaves selection mode. Nothing is reloaded here.
        chat.exitSelectMode();
    }
}
