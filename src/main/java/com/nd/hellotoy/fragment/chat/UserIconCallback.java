/*
 * Uses the same caching flow keyed by user id. A returned user's icon is cached, the requested
 * flag for that id is set to false, and the icon is passed to the optional callback; a null user
 * is ignored. Failures only forward the error code.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class UserIconCallback extends ApiCallback<MsgEntity.User> {

    final VoiceMessageManager owner;
    final long userId;
    final ApiCallback callback;

    UserIconCallback(final VoiceMessageManager manager, final long userId,
            final ApiCallback callback) {
        owner = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final MsgEntity.User data) {
        if (data != null) {
            owner.iconCache.put(userId, data.icon);
            owner.iconRequested.put(userId, false);
            if (callback != null) {
                callback.onSuccess(data.icon);
            }
        }
    }

    @Override
    public void onFailure(final int code) {
        if (callback != null) {
            callback.onFailure(code);
        }
    }

}
