/*
 * Long-press handler for chat rows that opens the fragment's collect menu at the pressed view,
 * except in select mode, and always consumes the press.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class ChatItemLongClickListener implements View.OnLongClickListener {
    final FragChatMain chat;

    ChatItemLongClickListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!chat.selectMode) {
            chat.showCollectMenu(v);
        }
        return true;
    }
}
