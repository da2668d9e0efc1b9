/*
 * Resets the shared player after a local playback error; returning false makes MediaPlayer also
 * call its completion listener.
 */
package com.nd.hellotoy.bs.process;

import android.media.MediaPlayer;

final class LocalPlayerErrorListener implements MediaPlayer.OnErrorListener {

    LocalPlayerErrorListener() {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.player.reset();
        return false;
    }
}
