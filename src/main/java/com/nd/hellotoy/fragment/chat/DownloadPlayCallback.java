/*
 * After a mail's audio download finishes, plays the captured item's local file with the given
 * playback listener and leaves its read state unchanged. A failed download only writes a debug log
 * line.
 */
package com.nd.hellotoy.fragment.chat;

import android.util.Log;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.db.table.MailItem;

class DownloadPlayCallback implements MailProcess.MailDownloadListener {

    final MailItem item;
    final AudioPlayer.PlaybackListener callback;
    final VoiceMessageManager owner;

    DownloadPlayCallback(final VoiceMessageManager manager, final MailItem mailItem,
            final AudioPlayer.PlaybackListener listener) {
        item = mailItem;
        callback = listener;
        owner = manager;
    }

    @Override
    public void onSuccess(final MailItem data) {
        AudioPlayer.play(item.getLocalUrl(), callback);
    }

    @Override
    public void onFailure() {
        Log.d("mail", "downmail fail");
    }

}
