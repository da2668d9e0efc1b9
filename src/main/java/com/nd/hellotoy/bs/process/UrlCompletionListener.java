/*
 * Ends a playUrl playback by stopping the player and reporting onFinished. The player is not
 * released and stays allocated until the next playUrl or release.
 */
package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

final class UrlCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    final AudioPlayer.PlaybackListener listener;

    UrlCompletionListener(AudioPlayer.PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        if (listener != null) {
            listener.onFinished();
        }
    }
}
