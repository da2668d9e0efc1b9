/*
 * Passes raw audio start and finish events on to an optional item listener, reporting position 0
 * each time because no list position is tracked here. With a null listener both events have no
 * effect.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.bs.process.AudioPlayer;

class PlaybackListenerAdapter implements AudioPlayer.PlaybackListener {

    final VoiceMessageManager owner;
    final VoiceMessageManager.OnItemPlayListener listener;

    PlaybackListenerAdapter(final VoiceMessageManager manager,
            final VoiceMessageManager.OnItemPlayListener listener) {
        owner = manager;
        this.listener = listener;
    }

    @Override
    public void onStarted() {
        if (listener != null) {
            listener.onItemPlayStart(0);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onItemPlayEnd(0);
        }
    }

}
