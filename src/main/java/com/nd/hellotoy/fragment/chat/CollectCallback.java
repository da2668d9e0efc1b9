/*
 * Handles the result of collecting the selected voice messages: success leaves the chat's select
 * mode and shows a toast, failure only shows a toast, and the id and error code are ignored.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.util.ToastHelper;

class CollectCallback implements VoiceMessageManager.OnCollectListener {
    final NoteInputCallback parent;

    CollectCallback(NoteInputCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCollected(long id) {
        parent.chat.exitSelectMode();
        ToastHelper.show("收藏成功");
    }

    @Override
    public void onCollectFailed(int code) {
        ToastHelper.show("收藏失败");
    }
}
