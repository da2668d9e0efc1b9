/*
 * Finishes a play call: releases the shared player so the next play builds a new one, then reports
 * onFinished.
 */
package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

final class LocalCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    final AudioPlayer.PlaybackListener listener;

    LocalCompletionListener(AudioPlayer.PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayer.release();
        if (listener != null) {
            listener.onFinished();
        }
    }
}
