/*
 * Applies the server's reply to a sent audio mail: the local entry with the same sendTimestamp is
 * swapped for the returned item, that timestamp leaves the pending set, and the adapter refreshes
 * in every case.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.ApiCallback;

class MailUpdateCallback extends ApiCallback<MailItem> {
    final SendAudioRunnable owner;

    MailUpdateCallback(SendAudioRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MailItem item) {
        //成功的callback是从timestamps中移除id
        if (owner.chat.timestamps.contains(item.sendTimestamp)) {
            // Scans from the end and stops at the first match, so only the latest entry with that
            // timestamp is replaced.
            for (int i = owner.chat.mailItems.size() - 1; i >= 0; i--) {
                if (owner.chat.mailItems.get(i).sendTimestamp == item.sendTimestamp) {
                    owner.chat.mailItems.remove(i);
                    owner.chat.mailItems.add(i, item);
                    break;
                }
            }
            owner.chat.timestamps.remove(Long.valueOf(item.sendTimestamp));
        }
        owner.chat.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {

    }
}
