/*
 * Highlights one collected mail during its own playback. The position captured at click time, not
 * the callback argument, is marked as playing on start and reset to -1 on end, and the adapter
 * redraws each time.
 */
package com.nd.hellotoy.fragment.chat;

class PlayToggleCallback implements VoiceMessageManager.OnItemPlayListener {

    final PlayToggleClickListener parentClick;
    final int position;

    PlayToggleCallback(final PlayToggleClickListener click, final int position) {
        parentClick = click;
        this.position = position;
    }

    @Override
    public void onItemPlayStart(final int ignore) {
        VoiceMessageManager.getInstance().setPlayingPosition(position);
        parentClick.collectItem.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPlayEnd(final int ignore) {
        VoiceMessageManager.getInstance().setPlayingPosition(-1);
        parentClick.collectItem.adapter.notifyDataSetChanged();
    }

}
