/*
 * Final step of a voice send. The server's new mail id, together with the upload details kept in
 * the parent VoiceUploadCallback, becomes a MailItem. That item is queued to be saved as the
 * newest mail before the listener receives it.
 */
package com.nd.hellotoy.bs.process;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.ApiCallback;

class MailSendCallback extends ApiCallback<Long> {

    final VoiceUploadCallback parent;
    final String url;

    MailSendCallback(VoiceUploadCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onSuccess(Long id) {
        MailItem item = new MailItem(id.longValue(), parent.duration, url, parent.filePath, parent.sendTime);
        parent.owner.enqueueUpdate(item);
        if (parent.listener != null) {
            parent.listener.onSuccess(item);
        }
    }

    @Override
    public void onFailure(int failInfo) {
        if (parent.listener != null) {
            parent.listener.onFailure();
        }
    }
}
