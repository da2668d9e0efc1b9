/*
 * Handles the server reply to a like toggle. A reply of 1 means liked and any other value means
 * unliked, and likeState records 1 or -1 for the result Intent. A failure resets likeState to 0.
 */
package com.nd.hellotoy.fragment.radio;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class LikeCallback extends ApiCallback<Integer> {
    final FragRadioAlbumItemDetial owner;

    LikeCallback(FragRadioAlbumItemDetial fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Integer data) {
        if (data == 1) { // 点赞
            owner.updateLikeIcon(true);
            owner.likeState = 1;
        } else { // 取消点赞
            owner.updateLikeIcon(false);
            owner.likeState = -1;
        }
    }

    @Override
    public void onFailure(int code) {
        ToastHelper.show("点赞失败");
        owner.likeState = 0;
    }
}
