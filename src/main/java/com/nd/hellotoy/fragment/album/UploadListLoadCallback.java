/*
 * Replaces the uploaded media list with the server's reply. It shows the empty layout when nothing
 * comes back and hides it when items arrive.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class UploadListLoadCallback extends ApiCallback<ArrayList<MsgEntity.MediaItem>> {

    final FragUserUploadMediaList fragment;

    UploadListLoadCallback(FragUserUploadMediaList list) {
        this.fragment = list;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(ArrayList<MsgEntity.MediaItem> result) {
        // The old items are cleared before the check, so an empty reply leaves the list empty. A
        // failure leaves the list untouched.
        fragment.mediaList.clear();
        if (result != null && result.size() != 0) {
            if (fragment.emptyLayout.isShown()) {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            fragment.mediaList.addAll(result);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int code) {

    }
}
