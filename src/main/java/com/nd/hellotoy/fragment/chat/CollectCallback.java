package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.util.ToastHelper;

class CollectCallback implements VoiceMessageManager.OnDeleteListener {
    final NoteInputCallback parent;

    CollectCallback(NoteInputCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDeleteDone(long id) {
        // Selection mode ends before the success toast, once the collect finishes.
        parent.chat.exitSelectMode();
        ToastHelper.show("收藏成功");
    }

    @Override
    public void onDeleteProgress(int progress) {
        ToastHelper.show("收藏失败");
    }
}
