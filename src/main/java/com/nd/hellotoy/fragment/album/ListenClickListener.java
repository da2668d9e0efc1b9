/*
 * Click handler for the listen buttons in FragSearchMedia's result rows. It shares selectedIndex
 * with the fragment's adapter and drives the static AudioPlayer: it decides between stopping and
 * starting, updates selectedIndex, and asks the adapter to redraw so the marked row follows
 * playback. Playback events go to a PlayStateListener built around this listener.
 */
package com.nd.hellotoy.fragment.album;

import android.text.TextUtils;
import android.view.View;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.toy.api.MsgEntity;

/**
 * Toggles local preview of a search result. The view tag holds its index in results.
 */
class ListenClickListener implements View.OnClickListener {

    final FragSearchMedia fragment;

    ListenClickListener(FragSearchMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as fast are ignored entirely.
        if (!AppUtils.ClickGuard.isFastClick()) {
            int index = (Integer) v.getTag();
            boolean isPause = false;
            // A second click on the row that is already playing stops playback instead of
            // restarting it.
            if (fragment.selectedIndex == index && AudioPlayer.isPlaying()) {
                isPause = true;
            }
            if (isPause) {
                // A selectedIndex of -1 means no row is marked as playing.
                fragment.selectedIndex = -1;
                // The row is unmarked and redrawn before playback is released.
                fragment.adapter.notifyDataSetChanged();
                AudioPlayer.release();
            } else {
                MsgEntity.SearchMedia item = fragment.results.get(index);
                // Items without a url are ignored. Current playback is released first, so only one
                // preview plays at a time.
                if (item != null && !TextUtils.isEmpty(item.url)) {
                    AudioPlayer.release();
                    AudioPlayer.playUrl(item.url, new PlayStateListener(this));
                    fragment.selectedIndex = index;
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
