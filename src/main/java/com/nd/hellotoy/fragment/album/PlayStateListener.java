package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.bs.process.AudioPlayer;

class PlayStateListener implements AudioPlayer.PlaybackListener {

    final ListenClickListener owner;

    PlayStateListener(ListenClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onFinished() {
        // When playback ends, the mark set by ListenClickListener is cleared and the rows are
        // redrawn.
        owner.fragment.selectedIndex = -1;
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
