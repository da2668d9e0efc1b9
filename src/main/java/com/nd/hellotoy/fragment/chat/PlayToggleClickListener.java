/*
 * Toggles playback for a tapped mail row whose view tag holds its list position.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {

    final FragCollectItem collectItem;

    PlayToggleClickListener(final FragCollectItem fragment) {
        collectItem = fragment;
    }

    @Override
    public void onClick(final View view) {
        final int pos = (Integer) view.getTag();
        // Only a tap on the row that is already playing stops playback. Any other tap records the
        // new index and starts that mail, and PlayToggleCallback updates the highlight.
        if (VoiceMessageManager.getInstance().isPlaying()
                && collectItem.playingIndex == pos) {
            collectItem.stopPlayback();
        } else {
            collectItem.playingIndex = pos;
            VoiceMessageManager.getInstance().playMailItem(collectItem.mailItems.get(pos),
                    new PlayToggleCallback(this, pos));
        }
    }

}
