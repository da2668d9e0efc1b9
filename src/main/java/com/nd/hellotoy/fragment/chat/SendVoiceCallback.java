/*
 * Wraps an ApiCallback so it can serve as MailProcess's MailItemListener for a voice send: the
 * sent MailItem goes to onSuccess, and a failure becomes onFailure.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.bs.process.MailProcess;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.ApiCallback;

/**
 * Adapts a voice send result to an ApiCallback.
 */
class SendVoiceCallback implements MailProcess.MailItemListener {

    /**
     * Because ApiCallback is used as a raw type, a callback of any result type is accepted without
     * a cast, so its receiver must expect a MailItem.
     */
    final ApiCallback callback;
    final VoiceMessageManager owner;

    SendVoiceCallback(final VoiceMessageManager manager, final ApiCallback callback) {
        this.callback = callback;
        owner = manager;
    }

    @Override
    public void onSuccess(final MailItem data) {
        if (callback != null) {
            // A null callback is allowed; the result is then dropped.
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            // The send failure carries no code, so 0 is forwarded.
            callback.onFailure(0);
        }
    }

}
