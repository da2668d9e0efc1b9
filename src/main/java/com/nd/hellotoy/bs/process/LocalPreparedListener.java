/*
 * Runs when the prepareAsync started by play finishes; it starts playback on the prepared player
 * and only then reports onStarted, so the callback sees audio already running.
 */
package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

final class LocalPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final AudioPlayer.PlaybackListener listener;

    LocalPreparedListener(AudioPlayer.PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (listener != null) {
            listener.onStarted();
        }
    }
}
