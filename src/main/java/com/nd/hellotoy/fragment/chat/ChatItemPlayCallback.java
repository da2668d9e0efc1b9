/*
 * Relays VoiceMessageManager play events for a tapped chat item back to the chat screen, storing
 * the playing position in the manager and redrawing FragChatMain's adapter at start and at end.
 */
package com.nd.hellotoy.fragment.chat;

class ChatItemPlayCallback implements VoiceMessageManager.OnItemPlayListener {
    /**
     * parent gives access to the chat fragment and its adapter.
     */
    final ChatItemClickListener parent;

    ChatItemPlayCallback(ChatItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemPlayStart(int position) {
        // Records the playing index before redrawing, so the adapter can mark that entry.
        VoiceMessageManager.getInstance().setPlayingPosition(position);
        parent.chat.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPlayEnd(int position) {
        // -1 means no entry is playing, so the redraw marks none as active.
        VoiceMessageManager.getInstance().setPlayingPosition(-1);
        parent.chat.adapter.notifyDataSetChanged();
    }
}
