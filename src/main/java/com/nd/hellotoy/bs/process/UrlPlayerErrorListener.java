/*
 * Resets the shared player after a URL playback error; returning false makes MediaPlayer then call
 * UrlCompletionListener.
 */
package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

final class UrlPlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {

    UrlPlayerErrorListener() {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.player.reset();
        return false;
    }
}
