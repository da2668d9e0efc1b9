/*
 * Plays the mail at the fragment's current play position if that position is still inside the
 * list. Its step callback advances the position and reposts this same runnable when playback ends.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.db.table.MailItem;

class PlayAllRunnable implements Runnable {

    final FragCollectItem collectItem;

    PlayAllRunnable(final FragCollectItem fragment) {
        collectItem = fragment;
    }

    @Override
    public void run() {
        if (collectItem.playPosition < collectItem.mailItems.size()) {
            final MailItem item = collectItem.mailItems.get(collectItem.playPosition);
            VoiceMessageManager.getInstance().playMailItem(item, new PlayAllStepCallback(this));
        }
    }

}
