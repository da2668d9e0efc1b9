/*
 * Fills the manager's icon cache for a toy. A returned toy has its icon stored under the toy id
 * and its requested flag set to false, and the icon is forwarded to the optional caller callback.
 * Failures only reach that callback and leave the cache and the flag unchanged.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class ToyIconCallback extends ApiCallback<MsgEntity.Toy> {

    final VoiceMessageManager owner;
    final long toyId;
    final ApiCallback callback;

    ToyIconCallback(final VoiceMessageManager manager, final long toyId,
            final ApiCallback callback) {
        owner = manager;
        this.toyId = toyId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final MsgEntity.Toy data) {
        if (data != null) {
            owner.iconCache.put(toyId, data.icon);
            owner.iconRequested.put(toyId, false);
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
