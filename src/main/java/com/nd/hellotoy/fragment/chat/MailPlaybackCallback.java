/*
 * Handles a voice mail's playback events. On start it can mark the mail read and notifies the item
 * listener. On finish it notifies the listener and, in auto-read mode, moves on to the next unread
 * mail, so a single call can chain through the unread mails that follow.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.db.table.MailItem;

class MailPlaybackCallback implements AudioPlayer.PlaybackListener {

    final VoiceMessageManager owner;
    final MailItem item;
    final boolean autoRead;
    final VoiceMessageManager.OnItemPlayListener listener;
    final int position;

    MailPlaybackCallback(final VoiceMessageManager manager, final boolean autoRead,
            final MailItem item, final VoiceMessageManager.OnItemPlayListener listener,
            final int position) {
        owner = manager;
        this.autoRead = autoRead;
        this.item = item;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onStarted() {
        // 0 = unread, 1 = read
        if (autoRead && item.getRead() == 0) {
            item.setRead(1);
            MailProcess.updateReadState(item);
        }
        if (listener != null) {
            listener.onItemPlayStart(position);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onItemPlayEnd(position);
        }
        // playMailAt takes owner.nextUnreadIndex, which is read right after findNextUnread returns
        // a non-null result.
        if (autoRead && owner.findNextUnread(position) != null) {
            owner.playMailAt(owner.nextUnreadIndex, listener);
        }
    }

}
