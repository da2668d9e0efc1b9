/*
 * Starts play-all from the first mail by resetting the fragment's play position and posting its
 * shared PlayAllRunnable after 100 ms. An empty list does nothing.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

import com.nd.common.AppContextHolder;

class PlayAllClickListener implements View.OnClickListener {

    final FragCollectItem collectItem;

    PlayAllClickListener(final FragCollectItem fragment) {
        collectItem = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (collectItem.mailItems.size() == 0) {
            return;
        }
        collectItem.playPosition = 0;
        AppContextHolder.postDelayed(collectItem.playAllRunnable, 100);
    }

}
