/*
 * Note dialog callback for collecting voices: a confirmed note is logged as a "voice_collect"
 * event and sent with the current selection, with CollectCallback handling the answer; an empty
 * note only shows a toast.
 */
package com.nd.hellotoy.fragment.chat;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.view.content.InputDialog;

class NoteInputCallback extends InputDialog.EditCallback {
    final FragChatMain chat;

    NoteInputCallback(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onConfirm(String input) {
        EventTracker.onEvent(chat.activity, "voice_collect");
        VoiceMessageManager.getInstance().collectSelected(input, new CollectCallback(this));
    }

    @Override
    public void onEmpty() {
        PixelUtils.showToast("备注不能为空");
    }
}
