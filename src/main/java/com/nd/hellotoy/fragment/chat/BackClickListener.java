/*
 * Title-bar back click handler that calls the chat fragment's activity onBackPressed and prints
 * the stack trace of any exception thrown.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FragChatMain chat;

    BackClickListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        try {
            chat.activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
