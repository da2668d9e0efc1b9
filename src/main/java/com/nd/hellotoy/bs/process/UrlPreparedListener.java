package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

/**
 * Starts the stream once the async prepare finishes, then reports onStarted.
 */
final class UrlPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final AudioPlayer.PlaybackListener listener;

    UrlPreparedListener(AudioPlayer.PlaybackListener playbacklistener) {
        listener = playbacklistener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        mediaplayer.start();
        if (listener != null) {
            listener.onStarted();
        }
    }
}
