/*
 * Appends media items from the server to the local media list fragment. It switches the empty view
 * on or off and redraws the list.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.group.GroupChatState;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.net.ApiRequest;

import java.util.ArrayList;

/**
 * 媒体列表加载回调
 */
class LoadMediaCallback extends ApiCallback<ArrayList<MsgEntity.MediaItem>> {
    final FragLocalMediaList fragment;

    LoadMediaCallback(FragLocalMediaList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.MediaItem> data) {

        // A null or empty reply shows the empty view and returns before the adapter or the like
        // state is touched. This happens even if items are already listed.
        if (data == null || data.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            return;
        }

        if(fragment.emptyView.isShown()) {
            fragment.emptyView.setVisibility(View.GONE);
        }

        // addAll appends rather than replaces, so each successful call extends mediaList.
        fragment.mediaList.addAll(data);
        fragment.adapter.notifyDataSetChanged();
        // Like state is refreshed after the adapter update, from the playing album and media ids.
        fragment.updateLikeState(GroupChatState.getInstance().getAlbumId(), GroupChatState.getInstance().getMediaId());
    }

    @Override
    public void onFailure(int code) {
        // Failures are passed to ApiRequest.showError with the code, and the list is left as it
        // was.
        ApiRequest.showError(code);
    }
}
