/*
 * Merges a refreshed mail list into the chat with flag true; a null or empty result and any
 * failure are ignored, and unlike MailListCallback no item flag is reset.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.db.table.MailItem;

import java.util.ArrayList;

class RefreshListCallback implements MailProcess.MailListListener {
    final FragChatMain chat;

    RefreshListCallback(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onSuccess(ArrayList<MailItem> result) {
        if (null == result || result.size() == 0) {

            return;
        } else {
            chat.mergeMessages(result, true);
        }
    }

    @Override
    public void onFailure() {

    }
}
