/*
 * Keeps the chat list's playing marker in step with item playback. Start logs the reported
 * position and marks it as playing, end resets the marker to -1, and the adapter redraws after
 * each.
 */
package com.nd.hellotoy.fragment.chat;

import android.util.Log;

class ProximityCallback implements VoiceMessageManager.OnItemPlayListener {

    final FragChatMain chatFragment;

    ProximityCallback(final FragChatMain fragment) {
        chatFragment = fragment;
    }

    @Override
    public void onItemPlayStart(final int nPos) {
        Log.d("dist", "proximity onbegin nPos=" + nPos);
        VoiceMessageManager.getInstance().setPlayingPosition(nPos);
        chatFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPlayEnd(final int ignore) {
        VoiceMessageManager.getInstance().setPlayingPosition(-1);
        chatFragment.adapter.notifyDataSetChanged();
    }

}
