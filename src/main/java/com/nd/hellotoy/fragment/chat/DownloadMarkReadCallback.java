/*
 * Once a mail's audio has been downloaded, marks the item read, saves that state through
 * MailProcess and plays the file at the item's local URL with the given playback listener. A
 * failed download is only logged.
 */
package com.nd.hellotoy.fragment.chat;

import android.util.Log;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.db.table.MailItem;

class DownloadMarkReadCallback implements MailProcess.MailDownloadListener {

    final MailItem item;
    final AudioPlayer.PlaybackListener callback;
    final VoiceMessageManager owner;

    DownloadMarkReadCallback(final VoiceMessageManager manager, final MailItem mailItem,
            final AudioPlayer.PlaybackListener listener) {
        item = mailItem;
        callback = listener;
        owner = manager;
    }

    @Override
    public void onSuccess(final MailItem data) {
        item.setRead(1);
        MailProcess.updateReadState(item);
        // Plays the item captured at construction, not the data argument that onSuccess receives.
        AudioPlayer.play(item.getLocalUrl(), callback);
    }

    @Override
    public void onFailure() {
        Log.d("mail", "downmail fail");
    }

}
