/*
 * Advances play-all one mail at a time. On start it marks the current play position as playing and
 * redraws. On end it clears the marker, steps the position, and reposts the play-all runnable
 * after 50 ms while mails remain.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.common.AppContextHolder;

class PlayAllStepCallback implements VoiceMessageManager.OnItemPlayListener {

    final PlayAllRunnable parentRunnable;

    PlayAllStepCallback(final PlayAllRunnable runnable) {
        parentRunnable = runnable;
    }

    @Override
    public void onItemPlayStart(final int position) {
        VoiceMessageManager.getInstance().setPlayingPosition(parentRunnable.collectItem.playPosition);
        parentRunnable.collectItem.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPlayEnd(final int position) {
        VoiceMessageManager.getInstance().setPlayingPosition(-1);
        parentRunnable.collectItem.adapter.notifyDataSetChanged();

        // With 3 mails, ending at position 2 moves it to 3, which fails the check below, so the
        // sequence stops.
        ++parentRunnable.collectItem.playPosition;
        if (parentRunnable.collectItem.playPosition
                < parentRunnable.collectItem.mailItems.size()) {
            AppContextHolder.postDelayed(parentRunnable.collectItem.playAllRunnable, 50);
        }
    }

}
