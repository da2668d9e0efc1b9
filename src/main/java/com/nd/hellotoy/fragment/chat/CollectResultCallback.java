/*
 * Adapts an ApiCallback for a collect request to VoiceMessageManager's OnCollectListener; with a
 * null listener, both outcomes do nothing.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.ApiCallback;

/**
 * Reports the result of a collect request to its listener.
 */
class CollectResultCallback extends ApiCallback<Long> {

    final VoiceMessageManager owner;
    final VoiceMessageManager.OnCollectListener listener;

    CollectResultCallback(final VoiceMessageManager manager,
            final VoiceMessageManager.OnCollectListener listener) {
        owner = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final Long id) {
        if (listener != null) {
            // Success passes the returned id to onCollected.
            listener.onCollected(id.longValue());
        }
    }

    @Override
    public void onFailure(final int code) {
        if (listener != null) {
            // Failure passes the error code to onCollectFailed.
            listener.onCollectFailed(code);
        }
    }

}
