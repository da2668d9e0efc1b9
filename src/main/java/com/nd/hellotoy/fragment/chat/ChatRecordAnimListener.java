/*
 * When the recording animation times out, stops the chat fragment's recording and then returns the
 * talk button to its idle state.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.view.RecordAnimView;

class ChatRecordAnimListener implements RecordAnimView.TimeoutListener {

    final FragChatMain chat;

    ChatRecordAnimListener(final FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onTimeout() {
        chat.recordListener.stopRecording();
        chat.talkButton.resetState();
    }

}
