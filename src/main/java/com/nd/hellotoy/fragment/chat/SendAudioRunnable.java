/*
 * Logs a send-audio tracking event, then sends the chat fragment's last recording as a voice
 * message, passing its time, path and length in seconds.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.EventTracker;

class SendAudioRunnable implements Runnable {

    final FragChatMain chat;

    SendAudioRunnable(final FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        EventTracker.onEvent(chat.activity, "sendAudio_id");
        VoiceMessageManager.getInstance().sendVoiceMessage(chat.lastRecordTime, chat.recordPath,
                chat.recordSeconds, new MailUpdateCallback(this));
    }

}
