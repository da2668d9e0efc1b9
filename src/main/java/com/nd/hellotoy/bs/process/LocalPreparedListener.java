package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

/**
 * Starts playback once the async prepare finishes, then reports onStarted.
 */
final class LocalPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final AudioPlayer.PlaybackListener listener;

    LocalPreparedListener(AudioPlayer.PlaybackListener playbacklistener) {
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
