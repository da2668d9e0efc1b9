package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.ApiCallback;

/**
 * Reports the result of an id request to a delete listener.
 */
class IdQueryCallback extends ApiCallback<Long> {

    final VoiceMessageManager owner;
    final VoiceMessageManager.OnDeleteListener listener;

    IdQueryCallback(final VoiceMessageManager manager,
            final VoiceMessageManager.OnDeleteListener listener) {
        owner = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final Long id) {
        if (listener != null) {
            // Success passes the returned id to onDeleteDone.
            listener.onDeleteDone(id.longValue());
        }
    }

    @Override
    public void onFailure(final int code) {
        if (listener != null) {
            // Failure passes the error code to onDeleteProgress.
            listener.onDeleteProgress(code);
        }
    }

}
