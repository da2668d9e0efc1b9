/*
 * Merges a page of queried mails into the collected-mail fragment. VoiceMessageManager converts
 * the server mail list to MailItem objects, which are appended to the fragment's list, re-sorted
 * with MailComparator and redrawn. Errors show a toast with the code.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;

class MailQueryCallback extends ApiCallback<MsgEntity.MailQueryResult> {

    final FragCollectItem collectItem;

    MailQueryCallback(final FragCollectItem fragment) {
        collectItem = fragment;
    }

    @Override
    public void onSuccess(final MsgEntity.MailQueryResult data) {
        if (data != null) {
            final ArrayList<MailItem> mailItems
                    = VoiceMessageManager.getInstance().toMailItems(data.mailList);
            if (mailItems != null) {
                collectItem.mailItems.addAll(mailItems);
                // Sorting the whole list after each append keeps the combined list in comparator
                // order, whichever page arrived first.
                Collections.sort(collectItem.mailItems, new VoiceMessageManager.MailComparator());
                collectItem.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(final int errorCode) {
        ToastHelper.showLong("query mail item error code =" + errorCode);
    }

}
