/*
 * Completes a downloadMedia call. On success the downloaded local path is stored on the mail and
 * the listener gets the updated item. A MailSaveTask then writes the mail's read state and local
 * path to the database off the calling thread.
 */
package com.nd.hellotoy.bs.process;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.ApiCallback;

class MailDownloadCallback extends ApiCallback<String> {

    final MailProcess owner;
    final MailItem mailItem;
    final MailProcess.MailDownloadListener listener;

    MailDownloadCallback(MailProcess owner, MailItem mailItem, MailProcess.MailDownloadListener listener) {
        this.owner = owner;
        this.mailItem = mailItem;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String localUrl) {
        mailItem.setLocalUrl(localUrl);
        if (listener != null) {
            listener.onSuccess(mailItem);
        }
        (new MailProcess.MailSaveTask()).execute(new MailItem[] {
                mailItem
        });
    }

    @Override
    public void onFailure(int failInfo) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
