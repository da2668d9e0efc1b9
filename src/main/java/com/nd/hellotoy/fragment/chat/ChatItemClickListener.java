/*
 * Play toggle for chat voice items in FragChatMain: it compares the tapped index with
 * chat.selectedIndex and with VoiceMessageManager's playing state, then pauses or plays through
 * the manager.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class ChatItemClickListener implements View.OnClickListener {
    final FragChatMain chat;

    ChatItemClickListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(final View v) {
        // The view's tag must hold an Integer. A missing tag throws when it is unboxed.
        final int index = (Integer) v.getTag();
        // Tapping the index already playing pauses it. Any other tap moves the selection and
        // starts playback there.
        if (VoiceMessageManager.getInstance().isPlaying() && chat.selectedIndex == index) {
            chat.pausePlayback();
        } else {
            // selectedIndex changes before playMailAt, so it already names this row when later
            // taps are compared against it.
            chat.selectedIndex = index;
            VoiceMessageManager.getInstance().playMailAt(index, new ChatItemPlayCallback(this));
        }
    }
}
