/*
 * Runs when playUrl's asynchronous preparation completes; it starts the stream and then reports
 * onStarted to the caller's listener, if there is one.
 */
package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

final class UrlPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final AudioPlayer.PlaybackListener listener;

    UrlPreparedListener(AudioPlayer.PlaybackListener listener) {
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
