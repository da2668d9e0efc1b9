/*
 * Save button handler: when the VoiceMessageManager singleton has no selected voice it shows a
 * warning toast, and otherwise it opens the chat's collect dialog.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

import com.nd.toy.api.util.ToastHelper;

class VoiceSaveClickListener implements View.OnClickListener {
    final FragChatMain chat;

    VoiceSaveClickListener(FragChatMain chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        if (!VoiceMessageManager.getInstance().hasSelection()) {
            ToastHelper.show("没有选中的语音");
        } else {
            chat.showCollectDialog();
        }
    }
}
