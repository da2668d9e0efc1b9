/*
 * Receives the mail list requested by fetchMails and converts each MsgEntity.MailInfo into a
 * MailItem.
 */
package com.nd.hellotoy.bs.process;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class MailListCallback extends ApiCallback<ArrayList<MsgEntity.MailInfo>> {

    final MailProcess owner;
    final MailProcess.MailListListener listener;

    MailListCallback(MailProcess owner, MailProcess.MailListListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.MailInfo> messageList) {
        // On a null list neither listener method runs. Otherwise the mails are queued for saving
        // and the raw entries for confirmation on MailProcess's worker thread, which handles them
        // in that order. The listener then gets the same list object that saveMailList sorts in
        // place.
        if (messageList != null) {
            ArrayList<MailItem> mails = new ArrayList<MailItem>();
            for (int i = 0; i < messageList.size(); i++) {
                MsgEntity.MailInfo info = messageList.get(i);
                MailItem mail = new MailItem(info);
                mails.add(mail);
            }
            owner.enqueueSaveList(mails);
            owner.enqueueSendList(messageList);
            if (listener != null) {
                listener.onSuccess(mails);
            }
        }
    }

    @Override
    public void onFailure(int failInfo) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
