/*
 * Handles the reply to deleting a collected voice mail. On success the entry is removed from the
 * fragment's list, the adapter redraws and a toast confirms. A failure only shows a toast and
 * leaves the list untouched.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class DeleteMailCallback extends ApiCallback<String> {

    final FragVoiceCollect collect;
    final MsgEntity.MailEntry mailEntry;

    DeleteMailCallback(final FragVoiceCollect fragment, final MsgEntity.MailEntry entry) {
        collect = fragment;
        mailEntry = entry;
    }

    @Override
    public void onSuccess(final String ignore) {
        collect.voices.remove(mailEntry);
        collect.adapter.notifyDataSetChanged();
        ToastHelper.showLong("删除成功");

        // Once the last entry is gone, the list is hidden and the empty view is shown in its
        // place.
        if (collect.voices.size() == 0) {
            collect.listView.setVisibility(View.GONE);
            collect.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(final int code) {
        ToastHelper.showLong("删除失败");
    }

}
