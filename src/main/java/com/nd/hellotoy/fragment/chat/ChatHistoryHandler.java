package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.db.table.MailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 1.  说明：历史信息加载回调
 */
class ChatHistoryHandler implements VoiceMessageManager.OnMailsLoadedListener {
    final FragChatMain chat;
    final boolean refreshOnEmpty;

    ChatHistoryHandler(FragChatMain chat, boolean refreshOnEmpty) {
        this.chat = chat;
        this.refreshOnEmpty = refreshOnEmpty;
    }

    @Override
    public void onMailsLoaded(HashMap<Integer, ArrayList<MailItem>> history) {
        if (history != null) {
            Set<Integer> keys = history.keySet();
            if (keys != null && keys.iterator().hasNext()) {
                // Only the first key is read: 1 when the page reaches the mail flagged as newest,
                // else 0. Its list goes before the mails shown.
                int flag = keys.iterator().next();
                chat.mergeMessages(history.get(flag), false);
                if (flag == 1) {
                    // Key 1 loads the gap instead, and the network reload below is
                    // skipped.
                    chat.loadHistoryBetween(history.get(flag));
                    return;
                }
            }
        }
        // Reached on null or empty history, or when the key is not 1.
        if (refreshOnEmpty) {
            chat.reloadOnNetwork();
        }
    }
}
