/*
 * Receives a page of mails loaded for one MailItem and merges it into the chat with flag true.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.db.table.MailItem;

import java.util.ArrayList;

class MailListCallback implements MailProcess.MailListListener {
    final FragChatMain chat;
    final MailItem item;

    MailListCallback(FragChatMain chat, MailItem item) {
        this.chat = chat;
        this.item = item;
    }

    @Override
    public void onSuccess(ArrayList<MailItem> result) {
        // A null or empty page, or one shorter than 10 (for example 7 mails), resets the item's
        // flag to 0; a page of 10 or more keeps it.
        if (null == result || result.size() == 0) {
            MailProcess.updateFlag(item, 0);
            return;
        } else {
            chat.mergeMessages(result, true);
            if (result.size() < 10) {
                MailProcess.updateFlag(item, 0);
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
